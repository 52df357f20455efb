/*
 * Checks how ResponseParser turns Graph API JSON into model objects, and how ISO8601DateParser
 * reads times. A list answer needs a "data" array, and any entry that is not an object or lacks a
 * required field is skipped rather than failing the list. Popular pages come as top-level objects
 * instead. A video without its description or updated_time is dropped, but an unreadable
 * created_time only leaves its create time null.
 */
package com.dorderia.vdf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dorderia.vdf.model.FBPage;
import com.dorderia.vdf.model.FBUser;
import com.dorderia.vdf.model.FBVideo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
  /**
   * 1433162096000 ms after the epoch is 2015-06-01T12:34:56Z: 16587 days of 86400 s, plus 45296 s.
   * This is VIDEO's updated_time.
   */
  private static final Date JUNE_FIRST = new Date(1433162096000L);

  private static final String VIDEO = "{\"id\": \"9\", \"description\": \"Clip\", \"source\": \"s\","
    + " \"from\": {\"id\": \"1\", \"name\": \"Ana\"}, \"picture\": \"p\", \"icon\": \"i\","
    + " \"created_time\": \"yesterday\", \"updated_time\": \"2015-06-01T12:34:56+0000\"}";

  @Test
  public void listsNeedADataArrayAndSkipEntriesThatLackAField() throws Exception {
    // A null answer gives null, not an empty list, and so does an answer without "data", such as
    // an error.
    assertNull(ResponseParser.parseFriendsResponse(null));
    assertNull(ResponseParser.parsePagesResponse(new JSONObject("{\"error\": {}}")));

    List<FBUser> friends = ResponseParser.parseFriendsResponse(
      new JSONObject("{\"data\": [{\"id\": \"1\", \"name\": \"Ana\"}, 7, {\"id\": \"2\"}]}"));
    assertEquals(1, friends.size());
    assertEquals("Ana", friends.get(0).getName());

    List<FBPage> pages = ResponseParser.parsePagesResponse(new JSONObject(
      "{\"data\": [{\"id\": \"1\", \"name\": \"P\"}, {\"id\": \"2\", \"name\": \"Q\", \"category\": \"C\"}]}"));
    assertEquals(1, pages.size());
    assertEquals("C", pages.get(0).getCategory());
  }

  @Test
  public void popularPagesAreTheAnswersTopLevelObjects() throws Exception {
    List<FBPage> pages = ResponseParser.parsePopularPagesResponse(new JSONObject(
      "{\"1\": {\"id\": \"1\", \"name\": \"P\", \"category\": \"C\"}, \"2\": {\"id\": \"2\", \"name\": \"Q\"}}"));
    assertEquals(1, pages.size());
    assertEquals("P", pages.get(0).getName());
    assertNull(ResponseParser.parsePopularPagesResponse(null));
    // An empty object is not an error here: it gives an empty list, unlike the null for a null
    // answer.
    assertEquals(0, ResponseParser.parsePopularPagesResponse(new JSONObject("{}")).size());
  }

  @Test
  public void aVideoIsDroppedWithoutAFieldButKeptWithABadDate() throws Exception {
    FBVideo video = ResponseParser.parseVideo(new JSONObject(VIDEO));
    assertEquals("Ana", video.getOwner().getName());
    assertNull(video.getCreateTime());
    assertEquals(JUNE_FIRST, video.getUpdateTime());

    for (String field : new String[] {"description", "updated_time"}) {
      JSONObject lacking = new JSONObject(VIDEO);
      lacking.remove(field);
      assertNull(field, ResponseParser.parseVideo(lacking));
    }
    // The empty object is dropped while the full video is kept.
    assertEquals(1, ResponseParser.parseVideoResponse(new JSONObject("{\"data\": [" + VIDEO + ", {}]}")).size());
  }

  @Test
  public void graphTimesParseInEachZoneFormAndOtherTextThrows() throws Exception {
    assertEquals(JUNE_FIRST, ISO8601DateParser.parse("2015-06-01T12:34:56+0000"));
    assertEquals(JUNE_FIRST, ISO8601DateParser.parse("2015-06-01T12:34:56Z"));
    // 14:34:56 at +02:00 is the same instant as 12:34:56 UTC.
    assertEquals(JUNE_FIRST, ISO8601DateParser.parse("2015-06-01T14:34:56+02:00"));
    // A word, a bare date and a valid time followed by more text all throw; the last case shows
    // that the whole string must be read.
    for (String text : new String[] {"yesterday", "2015-06-01", "2015-06-01T12:34:56+0000 and more"}) {
      assertThrows(text, ParseException.class, () -> ISO8601DateParser.parse(text));
    }
  }
}
