package com.dorderia.vdf.utils;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorderia.vdf.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

  private static final String TAG = "Downloader";

  private static final int TIMEOUT_SOCKET = 30000;

  private static final int TIMEOUT_CONNECTION = 5000;

  private static DownloadManager downloadManager;

  /**
   * Download using Download Manager of Android
   */
  public static void downloadUrlNew(String videoUrl, final String videoName, final Context context) {
    // Spaces become underscores only in the notification title; the file name keeps them.
    final String videoNameFinal=videoName.replaceAll(" ", "_");

    // Called first to create the directory; the return value is ignored.
    FileOps.getOutputVideoFile(videoName); // initialize download dir
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    Uri Download_Uri = Uri.parse(videoUrl);
    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
    //Restrict the types of networks over which this download may proceed.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
    //Set whether this download may proceed over a roaming connection.
    request.setAllowedOverRoaming(false);
    //Set the title of this download, to be displayed in notifications (if enabled).
    request.setTitle(videoName);
    //Set a description of this download, to be displayed in notifications (if enabled)
    request.setDescription(context.getString(R.string.app_name));
    //Set the local destination for the downloaded file to the app's video directory
    Uri savedFile = Uri.fromFile(FileOps.getOutputVideoFile(videoName));
    request.setDestinationUri(savedFile);
    request.setMimeType("video/mp4");
    final long downloadId = downloadManager.enqueue(request);

    // Prepare notification intent
    Intent tostart = new Intent(Intent.ACTION_VIEW);
    // The notification opens the saved file.
    tostart.setDataAndType(savedFile, "video/*");
    final PendingIntent pIntent = PendingIntent.getActivity(context, 0, tostart, 0);

    // listen to completed download; the application holds the receiver, so the notice still comes
    // when the screen that started the download is gone
    context.getApplicationContext().registerReceiver(new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        // Other downloads finish too; only this one is announced, and then the receiver goes.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
        }
        context.unregisterReceiver(this);
        // The broadcast comes for a failed download too, which is not announced as finished.
        Cursor download = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        boolean saved = download.moveToFirst() && download.getInt(
          download.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        download.close();
        if (!saved) {
          return;
        }
        NotificationManager ntfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder
                .setContentTitle(videoNameFinal)
                .setContentText(context.getString(R.string.download_has_finished))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        // The fixed id 3000 means each finished download replaces the previous notification.
        ntfManager.notify(3000,mBuilder.build());
      }
    },new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  /**
   * Downloads the video synchronously into the download directory
   *
   * @param videoUrl
   * @param videoName
   */
  public static void downloadUrl(String videoUrl, String videoName) throws Exception{

    URL url = new URL(videoUrl);

    long startTime = System.currentTimeMillis();
    Log.i(TAG, "download beginning: " + videoUrl);

    URLConnection ucon = url.openConnection();
    ucon.setReadTimeout(TIMEOUT_SOCKET);
    ucon.setConnectTimeout(TIMEOUT_CONNECTION);

    File outputFile = FileOps.getOutputVideoFile(videoName);

    // Null when the directory can't be made or the name leads outside it.
    if (outputFile == null) {
      throw new Exception("Output file is null");
    }

    InputStream is = ucon.getInputStream();
    BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
    FileOutputStream outStream = new FileOutputStream(outputFile);
    byte[] buff = new byte[5 * 1024];

    //read bytes (and store them) until there is nothing more to read(-1)
    int len;
    try {
      // Copies in 5 KB chunks; read returns -1 only at end of stream.
      while ((len = inStream.read(buff)) != -1) {
        outStream.write(buff, 0, len);
      }

      //clean up
      outStream.flush();
    } finally {
      // Closed on failure too; the file is then left partial.
      outStream.close();
      inStream.close();
    }

    Log.i(TAG, "download completed in "
               + ((System.currentTimeMillis() - startTime) / 1000)
               + " sec");
  }
}
