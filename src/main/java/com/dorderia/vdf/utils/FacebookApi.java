/*
 * Starts asynchronous Graph API GET requests with the current access token and hands each response
 * to the caller's callback. Each request method only builds the path and parameters; parsing and
 * error handling are left to the callback. Also computes a Base64 SHA-1 key hash of a package
 * signature and logs the user out through the login manager.
 */
package com.dorderia.vdf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Provides helper methods for using FB Graph Api.
 */
public class FacebookApi {
  /**
   * Get user's friends list
   *
   * @param callback
   */
  public static void getFriendList(final GraphRequest.Callback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // No parameters are passed, so the Graph API applies its default fields and page size.
    GraphRequest request = new GraphRequest(accessToken, "/me/friends", null, HttpMethod.GET, callback);
    request.executeAsync();
  }

  /**
   * Get user's 'liked' pages
   *
   * @param callback
   */
  public static void getPages(GraphRequest.Callback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();

    GraphRequest request = new GraphRequest(accessToken, "/me/likes", null, HttpMethod.GET, callback);
    request.executeAsync();
  }

  public static void getPopularPages(GraphRequest.Callback callback) {
    Bundle parameters = new Bundle();
    // The root path with an ids list fetches several objects in one request, with the response
    // keyed by each id.
    parameters.putString("ids", "1443400469217762,491750840875537,302716333161394,257029061103330,170901143077174");

    GraphRequest request = new GraphRequest(
      AccessToken.getCurrentAccessToken(),
      "/",
      parameters,
      HttpMethod.GET,
      callback);
    request.executeAsync();
  }

  public static void getMyUploadedVideos(GraphRequest.Callback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();

    Bundle parameters = new Bundle();
    // The same field list is requested for uploaded, page and group videos.
    parameters.putString("fields", "id,description,source,from,picture,icon,created_time,updated_time");
    GraphRequest request = new GraphRequest(accessToken, "/me/videos/uploaded", parameters, HttpMethod.GET, callback);
    request.executeAsync();
  }

  public static void getPagesVideos(String pageId, GraphRequest.Callback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();

    Bundle parameters = new Bundle();
    parameters.putString("fields", "id,description,source,from,picture,icon,created_time,updated_time");
    // Only the page request sets a page size, of up to 100 videos.
    parameters.putString("limit", "100");
    GraphRequest request = new GraphRequest(accessToken, pageId + "/videos/uploaded", parameters, HttpMethod.GET, callback);
    request.executeAsync();
  }

  public static void getGroupsVideos(String groupId, GraphRequest.Callback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();

    Bundle parameters = new Bundle();
    parameters.putString("fields", "id,description,source,from,picture,icon,created_time,updated_time");
    GraphRequest request = new GraphRequest(accessToken, groupId + "/videos", parameters, HttpMethod.GET, callback);
    // Group videos use the plain videos edge, not the uploaded edge used for pages and for the
    // user.
    request.executeAsync();
  }

  /**
   * Give me facebook hashkey
   *
   * @param ctx
   * @return the Base64 key hash of the first signature, or null
   */
  public static String getDevelopmentHash(Context ctx) {
    try {
      // Looks up the named package with its signatures; if it is not installed, the catch below
      // leads to null.
      PackageInfo info = ctx.getPackageManager().getPackageInfo(
        "com.narmob.downloadwatch",
        PackageManager.GET_SIGNATURES);
      // Returns inside the loop, so only the first signature is hashed; an empty array falls
      // through to null.
      for (Signature signature : info.signatures) {
        // "SHA" selects SHA-1 in the standard Java providers.
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        // digest() resets the digest, so it is taken once for both the log and the result.
        String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
        // Base64.DEFAULT wraps lines, so both the logged and the returned hash end with a newline.
        Log.d("KeyHash:", hash);
        return hash;
      }
    } catch (PackageManager.NameNotFoundException e) {

    } catch (NoSuchAlgorithmException e) {

    }
    return null;
  }

  public static void logout(Context ctx) {
    LoginManager.getInstance().logOut();
  }
}
