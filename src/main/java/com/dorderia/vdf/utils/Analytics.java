/*
 * Static wrapper that sends screen views and "Action" events through the application's default
 * Google Analytics tracker.
 */
package com.dorderia.vdf.utils;

import com.dorderia.vdf.FApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Reports content (screens) and actions to Google Analytics
 */
public class Analytics {

  private static FApplication mApp;

  /**
   * Must run before any other method here, since each of them reads mApp.
   */
  public static void initialize(FApplication app) {
    mApp = app;
  }

  public static Tracker getTracker() {
    return mApp.getDefaultTracker();
  }

  public static void sendScreen(String name) {
    Tracker t = getTracker();
    // The screen name stays set on the shared tracker, so later hits carry it too.
    t.setScreenName(name);
    t.send(new HitBuilders.ScreenViewBuilder().build());
  }

  public static void sendAction(String action) {
    getTracker().send(new HitBuilders.EventBuilder()
      .setCategory("Action")
      .setAction(action)
      .build());
  }

}
