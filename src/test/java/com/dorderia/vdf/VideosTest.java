/*
 * Checks the video screens end to end under Robolectric. The tests cover opening a video from the
 * Hot videos grid, then playing it, downloading it and the notification that follows. They also
 * cover the Downloaded videos screen with and without files, the Explorer's download button and
 * naming dialog, and the refusal of names that lead out of the download folder. No download ever
 * runs: the shadow DownloadManager only records requests, and endLastDownload sends the completion
 * broadcast itself.
 */
package com.dorderia.vdf;

import static com.dorderia.vdf.TestApp.find;
import static com.dorderia.vdf.TestApp.idle;
import static com.dorderia.vdf.TestApp.launch;
import static com.dorderia.vdf.TestApp.open;
import static com.dorderia.vdf.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorderia.vdf.utils.FileOps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

  private static void tapVideo(MainActivity activity, int position) {
    RecyclerView grid = (RecyclerView) activity.findViewById(R.id.frag_videolist_recyclerview);
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row must
    // be on screen after the last idle.
    grid.findViewHolderForAdapterPosition(position).itemView.performClick();
  }

  /** The destination of the last download request. */
  private static Uri lastDownload(Context context) {
    ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    // The place where DownloadManager was told to save the file, compared in the tests with
    // FileOps' file for the name.
    return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getDestination();
  }

  /** Ends the last download with this status as the download manager does, and returns its broadcast. */
  private static Intent endLastDownload(Context context, int status) {
    ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    // The shadow numbers requests from 0 in order, so the count minus one is the latest id.
    long id = downloads.getRequestCount() - 1;
    // Set before the broadcast, so whatever handles it reads the final status.
    shadowOf(downloads.getRequest(id)).setStatus(status);
    Intent finished = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    context.sendBroadcast(finished.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    // Runs the work that the broadcast queued on the main thread.
    idle();
    return finished;
  }

  @Test
  public void aTappedVideoShowsPlaysAndDownloadsIntoAFileThatTheNotificationOpens() {
    MainActivity main = launch();
    open(main, R.id.menu_hot_videos);
    // Position 1 is the second hot video, whose title, owner and source URL are checked below.
    tapVideo(main, 1);
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

    // Robolectric only records starts, so the activity is built by hand from the recorded intent;
    // this also proves that its extra rebuilds the video.
    VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
    assertEquals("Fastest pancake flip", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
    assertEquals("Hot Videos", ((TextView) activity.findViewById(R.id.video_owner)).getText().toString());

    activity.findViewById(R.id.video_play).performClick();
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, play.getAction());
    assertEquals("https://media.example/v/900000000000032.mp4", play.getDataString());
    assertEquals("video/*", play.getType());

    activity.findViewById(R.id.video_download).performClick();
    // Downloader gets the video's name, so the destination is FileOps' file for that name.
    Uri saved = Uri.fromFile(FileOps.getOutputVideoFile("Fastest pancake flip"));
    assertEquals(saved, lastDownload(activity));

    Intent finished = endLastDownload(activity, DownloadManager.STATUS_SUCCESSFUL);
    NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    android.app.Notification done = shadowOf(notifications).getNotification(3000);
    // The notification title shows the name with underscores for spaces, and the notification's
    // intent carries the saved file's URI.
    assertEquals("Fastest_pancake_flip", shadowOf(done).getContentTitle().toString());
    assertEquals(saved, shadowOf(done.contentIntent).getSavedIntent().getData());
    // Once the download has completed, no receiver is left waiting for that broadcast.
    assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(finished).isEmpty());

    // A second download, this time ending in failure, must post no notification.
    activity.findViewById(R.id.video_download).performClick();
    // Clears the first notification, so a null below can only mean that none was posted.
    notifications.cancelAll();
    endLastDownload(activity, DownloadManager.STATUS_FAILED);
    assertNull(shadowOf(notifications).getNotification(3000));
  }

  @Test
  public void downloadedVideosListsTheFilesOrSaysThereAreNone() throws Exception {
    MainActivity activity = launch();
    open(activity, R.id.menu_downloaded_videos);
    TextView empty = (TextView) activity.findViewById(R.id.frag_videolist_empty_textview);
    // With no files in the download folder, the screen shows this empty text.
    assertEquals("No downloaded video found.", empty.getText().toString());
    // The parent of any output file is the download folder. delete succeeds only because the
    // folder exists and is empty at this point.
    File folder = FileOps.getOutputVideoFile("clip").getParentFile();
    // A file where the folder goes can't be listed: that is no video either.
    assertTrue(folder.delete() && folder.createNewFile());
    open(activity, R.id.menu_downloaded_videos);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_videolist_empty_textview).getVisibility());
    // clip.createNewFile below succeeds only if the folder exists again, which shows that
    // getOutputVideoFile recreates it.
    assertTrue(folder.delete());

    File clip = FileOps.getOutputVideoFile("clip");
    // An empty file is enough; the list shows it as "clip.mp4", with the ending that
    // getOutputVideoFile added.
    assertTrue(clip.createNewFile());
    open(activity, R.id.menu_downloaded_videos);
    RecyclerView grid = (RecyclerView) activity.findViewById(R.id.frag_videolist_recyclerview);
    assertEquals(1, grid.getAdapter().getItemCount());
    assertNotNull(withText(grid, "clip.mp4"));

    // A downloaded video plays straight from its file as video/mp4, without opening VideoActivity.
    tapVideo(activity, 0);
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(clip.getAbsolutePath(), play.getData().getPath());
    assertEquals("video/mp4", play.getType());
    // From here on, a start with no matching activity throws, so the second tap takes the
    // no-player path.
    shadowOf(activity.getApplication()).checkActivities(true);
    tapVideo(activity, 0);
    assertEquals("No media player found to play this video.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void explorerOffersADownloadOnlyForAVideoLinkAndSavesItUnderTheTypedName() {
    MainActivity activity = launch();
    open(activity, R.id.menu_explorer);
    WebView web = (WebView) activity.findViewById(R.id.web_view);
    Button download = (Button) activity.findViewById(R.id.downloadButton);
    // The button stays disabled until the web view is sent to a video file link.
    assertFalse(download.isEnabled());

    // Calls the WebView client directly, as when a link in the page is followed; a video URL
    // enables the button.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://video.xx.fbcdn.net/v/t42/clip.mp4?oh=1");
    assertTrue(download.isEnabled());
    // Any other page disables the button again and relabels it.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.facebook.com/home.php");
    assertFalse(download.isEnabled());
    assertEquals("No video", download.getText().toString());
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://video.xx.fbcdn.net/v/t42/clip.mp4?oh=1");

    // The first dialog asks for confirmation; its positive button leads to a second dialog that
    // asks for a file name.
    download.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The name field is found by its type, as the first EditText in the dialog.
    EditText name = (EditText) find(nameDialog.getWindow().getDecorView(), v -> v instanceof EditText);
    name.setText("holiday clip");
    nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // The typed name, spaces included, becomes the saved file's name.
    assertEquals(Uri.fromFile(FileOps.getOutputVideoFile("holiday clip")), lastDownload(activity));
  }

  @Test
  public void aNameThatLeadsOutOfTheDownloadFolderIsRefused() {
    // A name whose ".." would resolve outside the download folder gives null instead of a file.
    assertNull(FileOps.getOutputVideoFile("../outside"));
    // A plain name lands directly in the download folder.
    assertEquals(FileOps.getDownloadDirectory(), FileOps.getOutputVideoFile("inside").getParentFile());
  }
}
