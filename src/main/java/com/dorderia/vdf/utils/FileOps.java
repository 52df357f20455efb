package com.dorderia.vdf.utils;

import android.os.Environment;
import android.util.Log;

import com.dorderia.vdf.config.Config;

import java.io.File;
import java.io.IOException;

public class FileOps {


  /**
   * Created inside the shared Pictures directory.
   */
  private static final String VIDEO_DIRECTORY_NAME = "facebookviddownloader";

  /** Create a File for saving an image or video */
  public static File getOutputVideoFile(String fileName){
    // To be safe, you should check that the SDCard is mounted
    // using Environment.getExternalStorageState() before doing this.

    File mediaStorageDir = new File(
      Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES),
      VIDEO_DIRECTORY_NAME);
    // This location works best if you want the created images to be shared
    // between applications and persist after your app has been uninstalled.

    // Create the storage directory if it does not exist
    File mediaFile;
    // mkdir makes only the last level; missing parent directories make it fail.
    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdir()){
      Log.e(Config.TAG, "Oops! Failed to create "+VIDEO_DIRECTORY_NAME+" directory");
      return null;
    } else {

      String outFileName = fileName + ".mp4";
      mediaFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + outFileName);
      // Canonical paths resolve "..", so a name like "../x" lands outside and is rejected.
      if (!isInsideDirectory(mediaStorageDir, mediaFile)) {
        Log.e(Config.TAG, "Invalid video file name: " + fileName);
        return null;
      }

    }
    return mediaFile;
  }

  private static boolean isInsideDirectory(File dir, File file) {
    try {
      // The trailing separator stops a sibling such as "facebookviddownloader2" from passing the
      // prefix check.
      String dirPath = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      // A path that can't be resolved counts as outside.
      return false;
    }
  }

  /**
   * Get the directory to which files are downloaded
   * @return the directory, or null if it does not exist
   */
  public static File getDownloadDirectory() {

    File mediaStorageDir = new File(
      Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES),
      VIDEO_DIRECTORY_NAME);

    return mediaStorageDir.exists()? mediaStorageDir : null;
  }
}
