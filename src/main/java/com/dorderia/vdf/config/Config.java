/*
 * Constants shared across the app: the log tag, a debug switch that gates extra logging, and AdMob
 * ad unit ids for each ad placement.
 */
package com.dorderia.vdf.config;

public class Config {

  public static final String TAG = "FVDLogCat";
  public static final boolean DEBUG = true;

  public static final String DOWNLOAD_CLICK_AD = "ca-app-pub-0000000000000000/0000000001";
  public static final String VIDEO_PLAYER_AD = "ca-app-pub-0000000000000000/0000000002";
  public static final String CONTENT_CHANGE_AD = "ca-app-pub-0000000000000000/0000000003";
  public static final String BANNER_AD = "ca-app-pub-0000000000000000/0000000004";

}
