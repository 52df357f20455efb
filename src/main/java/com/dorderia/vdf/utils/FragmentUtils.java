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
    // KEY_CONTENT selects which list VideoListFrag loads.
    args.putInt(VideoListFrag.KEY_CONTENT, VideoListFrag.CONTENT_MYUPLOADS);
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
    // A given page needs KEY_PAGEID and KEY_PAGENAME.
    args.putInt(VideoListFrag.KEY_CONTENT, VideoListFrag.CONTENT_PAGEVIDEOS);
    args.putString(VideoListFrag.KEY_PAGEID, pageId);
    args.putString(VideoListFrag.KEY_PAGENAME, pageName);
    frgVideos.setArguments(args);
    return frgVideos;
  }

  public static BaseFrag getHotVideosFragment() {
    VideoListFrag frgVideos = new VideoListFrag();
    Bundle args = new Bundle();
    // Hot videos are a fixed page id without a name.
    args.putInt(VideoListFrag.KEY_CONTENT, VideoListFrag.CONTENT_HOTVIDEOS);
    args.putString(VideoListFrag.KEY_PAGEID, "454568751294577");
    frgVideos.setArguments(args);
    return frgVideos;
  }
}
