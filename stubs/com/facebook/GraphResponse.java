/*
 * Stand-in for the Facebook SDK's GraphResponse: the body of an answer that GraphRequest read from
 * the answers file; no body is a failed request.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK, there is no getError; a failure shows only as null.
 */
public class GraphResponse {
  private final String rawResponse;

  GraphResponse(String rawResponse) {
    this.rawResponse = rawResponse;
  }

  public String getRawResponse() {
    return rawResponse;
  }

  public JSONObject getJSONObject() {
    if (rawResponse == null) {
      return null;
    }
    try {
      return new JSONObject(rawResponse);
    } catch (JSONException e) {
      return null;
    }
  }
}
