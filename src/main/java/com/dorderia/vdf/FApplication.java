package com.dorderia.vdf;

import android.app.Application;

import com.dorderia.vdf.utils.Analytics;
import com.dorderia.vdf.utils.VideoRequestHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

/**
 * Sets up analytics and the app's Picasso, which also loads thumbnails of downloaded videos.
 */
public class FApplication extends Application {

  private static final String TRACKING_ID = "UA-00000000-0";

  /**
   * Static so code without a Context can reach it. It is set in onCreate, so it is null until the
   * application has started.
   */
  public static VideoRequestHandler videoRequestHandler;

  private Tracker mTracker;

  /**
   * Kept here rather than as Picasso's singleton, which can be set only once per process.
   */
  private Picasso picasso;

  @Override
  public void onCreate() {
    super.onCreate();
    Analytics.initialize(this);
    videoRequestHandler = new VideoRequestHandler();
    // Only loads that go through getPicasso() know the "video:" scheme, because the handler is
    // added to this instance alone.
    picasso = new Picasso.Builder(this).addRequestHandler(videoRequestHandler).build();
  }

  /**
   * Synchronized so that concurrent first calls create a single tracker.
   */
  public synchronized Tracker getDefaultTracker() {
    if (mTracker == null) {
      mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
    }
    return mTracker;
  }

  public Picasso getPicasso() {
    return picasso;
  }
}
