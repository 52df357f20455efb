package com.dorderia.vdf.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Lets Picasso load the thumbnail of a video file from a URI such as "video:/path/to/file.mp4".
 */
public class VideoRequestHandler extends RequestHandler {
  public static final String SCHEME_VIDEO = "video";

  @Override
  public boolean canHandleRequest(Request data) {
    // Only "video:" URIs are handled here. Other schemes go to Picasso's own handlers.
    return SCHEME_VIDEO.equals(data.uri.getScheme());
  }

  /**
   * Null when no thumbnail can be made, so the load fails and the placeholder stays.
   */
  @Override
  public Result load(Request request, int networkPolicy) {
    // Picasso calls this off the main thread. The path is a local file, and MINI_KIND asks for a
    // small frame.
    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    // DISK because the frame is read from a local file.
    return thumbnail == null ? null : new Result(thumbnail, Picasso.LoadedFrom.DISK);
  }
}
