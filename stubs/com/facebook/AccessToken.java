/*
 * Stand-in for the Facebook SDK's AccessToken (no Facebook sign-in can happen here): the current
 * token stays null unless a test sets one.
 */
package com.facebook;

public class AccessToken {
  private static AccessToken currentAccessToken;

  public static AccessToken getCurrentAccessToken() {
    return currentAccessToken;
  }

  /**
   * Kept only in memory, unlike the SDK, which also saves the token.
   */
  public static void setCurrentAccessToken(AccessToken accessToken) {
    currentAccessToken = accessToken;
  }
}
