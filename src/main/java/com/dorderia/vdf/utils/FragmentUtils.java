package com.dorderia.vdf.utils;

import android.os.Bundle;

import com.dorderia.vdf.views.BaseFrag;
import com.dorderia.vdf.views.VideoListFrag;

/**
 * Helpers to set up Fragments
 */
public class FragmentUtils {
  /**
   * Gets a Fragment instance to display user's uploaded videos.
   * @return A VideoListFragment
   */
  public static BaseFrag getMyUploadedVideosFragment() {
    VideoListFrag frgVideos = new VideoListFrag();
    Bundle args = new Bundle();
    // CONTENT selects which list VideoListFrag loads: 1 is the user's uploads.
    args.putInt("CONTENT", 1);
    frgVideos.setArguments(args);
    return frgVideos;
  }

  /**
   * Gets a Fragment instance to display videos posted by a given Facebook Page.
   * @param pageId Facebook Page Identifier
   * @param pageName Name of the Page
   * @return A VideoListFragment
   */
  public static BaseFrag getPageVideosFragment(String pageId, String pageName) {
    VideoListFrag frgVideos = new VideoListFrag();
    Bundle args = new Bundle();
    // 2 is a given page; PAGEID and PAGENAME are needed for it.
    args.putInt("CONTENT", 2);
    args.putString("PAGEID", pageId);
    args.putString("PAGENAME", pageName);
    frgVideos.setArguments(args);
    return frgVideos;
  }

  public static BaseFrag getHotVideosFragment() {
    VideoListFrag frgVideos = new VideoListFrag();
    Bundle args = new Bundle();
    // 3 is a fixed page id without a name.
    args.putInt("CONTENT", 3);
    args.putString("PAGEID", "454568751294577");
    frgVideos.setArguments(args);
    return frgVideos;
  }
}
