/*
 * Stand-in for the Facebook SDK's GraphRequest: Facebook's Graph server can't be reached here, so
 * the answers come from the JSON file named by the system property "facebook.graph". It holds one
 * object whose keys are Graph paths without a leading "/" ("" for the root) and whose values are
 * the bodies that the Graph API returns for them. As the server does, an answer keeps only the
 * fields that the "fields" parameter asks for in each entry of its "data". A path that the file
 * lacks, or no file, gives a response with no body, as a failed request does.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GraphRequest {
  public interface Callback {
    void onCompleted(GraphResponse response);
  }

  private final String graphPath;
  private final Bundle parameters;
  private final Callback callback;

  /**
   * Token and method are ignored here, unlike the SDK, which sends both.
   */
  public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                      HttpMethod httpMethod, Callback callback) {
    this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
    this.parameters = parameters;
    this.callback = callback;
  }

  /**
   * Hands the callback its response on the main thread, after this call has returned.
   */
  public void executeAsync() {
    // The file is read on the calling thread, unlike the SDK's background request.
    final GraphResponse response = new GraphResponse(answer());
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onCompleted(response);
      }
    });
  }

  private String answer() {
    String file = System.getProperty("facebook.graph");
    if (file == null) {
      return null;
    }
    try {
      JSONObject answers = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
      Object body = answers.opt(graphPath);
      String fields = parameters == null ? null : parameters.getString("fields");
      if (fields != null && body instanceof JSONObject) {
        keepFields(((JSONObject) body).optJSONArray("data"), Arrays.asList(fields.split(",")));
      }
      return body == null ? null : body.toString();
    } catch (IOException | JSONException e) {
      return null;
    }
  }

  private static void keepFields(JSONArray data, List<String> fields) {
    for (int i = 0; data != null && i < data.length(); i++) {
      JSONObject entry = data.optJSONObject(i);
      if (entry == null) {
        continue;
      }
      List<String> others = new ArrayList<>();
      for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
        String key = keys.next();
        if (!fields.contains(key)) {
          others.add(key);
        }
      }
      for (String key : others) {
        entry.remove(key);
      }
    }
  }
}
