/*
 * Creates AdMob interstitial ads for two placements and decides, from counters in the default
 * shared preferences, when a loaded ad may be shown. getInstance sets the placement's ad unit,
 * starts loading, reloads after each close, and stores the preferences that isInterstitialAdOk
 * reads, so it must run before show. For either placement, each show call advances its counter
 * even when no ad ends up shown.
 */
package com.dorderia.vdf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorderia.vdf.config.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdFactory {

  public static final int DOWNLOAD_CLICK = 1;
  public static final int CONTENT_CHANGE = 2;
  private final static Integer DOWNLOAD_CLICK_LIMIT = 1;
  private final static Integer CONTENT_CHANGE_LIMIT = 4;
  private static final String CONTENT_CHANGE_COUNT = "CONTENT_CHANGE_COUNT";
  private static final String DOWNLOAD_CLICK_COUNT = "DOWNLOADED_CLICK_COUNT";

private static SharedPreferences prefs;



  public static InterstitialAd getInstance(Context context, final int where) {
    // Create the interstitial.
    final InterstitialAd mInterstitialAd = new InterstitialAd(context);

    switch (where) {
      case DOWNLOAD_CLICK:
        mInterstitialAd.setAdUnitId(Config.DOWNLOAD_CLICK_AD);
        break;
      case CONTENT_CHANGE:
        mInterstitialAd.setAdUnitId(Config.CONTENT_CHANGE_AD);
        break;

    }
    prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // Create ad request.
    AdRequest adRequest = new AdRequest.Builder().build();

    // Begin loading your interstitial.
    mInterstitialAd.loadAd(adRequest);

    // After the user closes an ad, the same object loads a new one so it can be shown again later.
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        requestNewInterstitial(mInterstitialAd);
      }
    });
    return mInterstitialAd;
  }

  private static void requestNewInterstitial(InterstitialAd ad) {
    AdRequest adRequest = new AdRequest.Builder().build();
    ad.loadAd(adRequest);
  }

  public static void show(InterstitialAd ad, int where) {
    // isInterstitialAdOk runs first and counts the call; isLoaded is only checked after it, so an
    // unloaded ad still uses up a turn.
    if (isInterstitialAdOk(where) && ad.isLoaded()) {
      if (Config.DEBUG) Log.d("interstitialads", "should show");
      ad.show();
    }
  }

  public static boolean isInterstitialAdOk(int where) {
    boolean result = false;
    switch (where) {
      case DOWNLOAD_CLICK: {
        // The counter starts at 1; with a limit of 1 each download click qualifies.
        int count = prefs.getInt(DOWNLOAD_CLICK_COUNT, 1);
        if (count % DOWNLOAD_CLICK_LIMIT == 0) {
          result = true;
        } else {
          result = false;
        }
        prefs.edit().putInt(DOWNLOAD_CLICK_COUNT, count + 1).apply();
        break;
      }
      case CONTENT_CHANGE: {
        int count = prefs.getInt(CONTENT_CHANGE_COUNT, 1);
        // With a limit of 4, counts 1, 2 and 3 return false and 4 returns true, then 8, 12 and so
        // on.
        if (count % CONTENT_CHANGE_LIMIT == 0) {
          result = true;
        } else {
          result = false;
        }
        prefs.edit().putInt(CONTENT_CHANGE_COUNT, count + 1).apply();
        break;
      }
    }
    return result;
  }
}
