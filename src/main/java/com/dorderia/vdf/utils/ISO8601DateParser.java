package com.dorderia.vdf.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the times that the Graph API returns, such as "2015-06-01T12:34:56+0000"; the zone may
 * also be written "Z" or "+00:00".
 */
public class ISO8601DateParser {

  public static Date parse(String input) throws ParseException {
    String s = input;
    // "Z" means UTC and is rewritten as "+0000". The length guard below keeps short input from
    // matching the colon test.
    if (s.endsWith("Z")) {
      s = s.substring(0, s.length() - 1) + "+0000";
    } else if (s.length() > 6 && s.charAt(s.length() - 3) == ':') {
      // "+00:00" becomes "+0000", the form that the pattern's Z reads.
      s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    // Not lenient, so an out-of-range field such as month 13 throws instead of rolling over.
    format.setLenient(false);
    ParsePosition position = new ParsePosition(0);
    Date date = format.parse(s, position);
    // The index check rejects trailing text, which parse alone would leave unread.
    if (date == null || position.getIndex() != s.length()) {
      throw new ParseException("Not an ISO 8601 time: " + input, position.getErrorIndex());
    }
    return date;
  }
}
