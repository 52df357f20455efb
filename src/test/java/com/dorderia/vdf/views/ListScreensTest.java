/*
 * Checks the screens that list Graph API answers: popular pages, liked pages, friends and the
 * video grids. For each one it looks at the rows, the empty text, the error toast and the progress
 * bar. The answers come from the JSON file named by the facebook.graph property. answers points
 * that property at other JSON within one test, and the @After method restores the sample file so
 * that later tests see the usual data again.
 */
package com.dorderia.vdf.views;

import static com.dorderia.vdf.TestApp.answers;
import static com.dorderia.vdf.TestApp.idle;
import static com.dorderia.vdf.TestApp.launch;
import static com.dorderia.vdf.TestApp.open;
import static com.dorderia.vdf.TestApp.screen;
import static com.dorderia.vdf.TestApp.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.TestApp;
import com.dorderia.vdf.utils.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

  @After
  public void sampleAnswers() {
    // Runs after every test, failed ones included, because the property changed by answers
    // outlives the test.
    System.setProperty("facebook.graph", TestApp.SAMPLE_ANSWERS);
  }

  private static ListView list(MainActivity activity) {
    return (ListView) activity.findViewById(R.id.frg_listholder_lv);
  }

  private static String rowText(ListView list, int position, int viewId) {
    // Builds the row from the adapter instead of reading a laid-out child, so it works for any
    // position.
    View row = list.getAdapter().getView(position, null, list);
    return ((TextView) row.findViewById(viewId)).getText().toString();
  }

  private static void tap(ListView list, int position) {
    // Goes through the list's item click handling as a tap does, then lets the screen change run.
    list.performItemClick(null, position, list.getAdapter().getItemId(position));
    idle();
  }

  /** Picks the screen and presses Back before its answer arrives. */
  private static void leaveAtOnce(MainActivity activity, int menuId) {
    // Back comes before idle, so the screen is left while its request is still pending; idle then
    // delivers the answer to a screen that is no longer shown.
    shadowOf(activity).clickMenuItem(menuId);
    activity.onBackPressed();
    idle();
  }

  private static RecyclerView grid(MainActivity activity) {
    return (RecyclerView) activity.findViewById(R.id.frag_videolist_recyclerview);
  }

  @Test
  public void popularVideosListsPagesAndATapOpensThatPagesVideos() {
    MainActivity activity = launch();
    ListView pages = list(activity);
    // The sample answers hold five popular pages.
    assertEquals(5, pages.getAdapter().getCount());
    assertEquals("Funny Clips", rowText(pages, 0, R.id.li_page_name));
    assertEquals("Category: Entertainment", rowText(pages, 0, R.id.li_page_category));
    // The progress bar is hidden once the answer is shown.
    assertEquals(View.GONE, activity.findViewById(R.id.frg_listholder_pb).getVisibility());

    tap(pages, 0);
    assertTrue(screen(activity) instanceof VideoListFrag);
    assertEquals("Funny Clips", title(activity));
    assertEquals(2, grid(activity).getAdapter().getItemCount());
    // "&cd" is the tracker's screen-name field, sent by switchContent with the new fragment's
    // name.
    assertEquals("VideoList Page Videos", Analytics.getTracker().get("&cd"));
  }

  @Test
  public void pagesListsLikedPagesOrShowsTheError() throws Exception {
    MainActivity activity = launch();
    open(activity, R.id.menu_pages);
    ListView pages = list(activity);
    assertEquals(2, pages.getAdapter().getCount());
    assertEquals("Category: Food & Beverage", rowText(pages, 1, R.id.li_page_category));
    tap(pages, 1);
    assertEquals("Cooking at Home", title(activity));

    // An empty object has no answer for the request, so the screen shows the error toast and sets
    // no adapter.
    answers("{}");
    open(activity, R.id.menu_pages);
    assertEquals("There has been an error, please try again.", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(R.id.frg_listholder_pb).getVisibility());
    assertNull(list(activity).getAdapter());
  }

  @Test
  public void friendsListsFriendsUnderTheInviteAndATapOpensTheirVideos() {
    MainActivity activity = launch();
    open(activity, R.id.menu_friends);
    ListView friends = list(activity);
    // Row 0 is the invite above the friends, so Ana is in row 1.
    assertEquals(3, friends.getCount());
    assertEquals("Ana Silva", rowText(friends, 1, R.id.li_page_name));
    // Friends have no category, so that view is hidden in their rows.
    assertEquals(View.GONE, friends.getAdapter().getView(1, null, friends).findViewById(R.id.li_page_category).getVisibility());

    tap(friends, 1);
    assertEquals("Ana Silva", title(activity));
    assertEquals(1, grid(activity).getAdapter().getItemCount());
  }

  @Test
  public void friendsShowsNoFriendsFoundOrTheError() throws Exception {
    MainActivity activity = launch();
    // Set after launch, so only the Friends screen sees the empty list.
    answers("{\"me/friends\": {\"data\": []}}");
    open(activity, R.id.menu_friends);
    TextView empty = (TextView) activity.findViewById(R.id.frg_stdlist_tv_empty);
    assertEquals(View.VISIBLE, empty.getVisibility());
    assertEquals("No friends found.", empty.getText().toString());

    answers("{}");
    open(activity, R.id.menu_friends);
    assertEquals("There has been an error, please try again.", ShadowToast.getTextOfLatestToast());
    // On an error the empty text stays hidden, and only the toast shows.
    assertEquals(View.GONE, activity.findViewById(R.id.frg_stdlist_tv_empty).getVisibility());
  }

  @Test
  public void videoGridsListMyUploadsAndHotVideosOrShowTheEmptyText() throws Exception {
    MainActivity activity = launch();
    open(activity, R.id.menu_my_uploaded_videos);
    assertEquals(1, grid(activity).getAdapter().getItemCount());
    open(activity, R.id.menu_hot_videos);
    assertEquals(2, grid(activity).getAdapter().getItemCount());
    assertEquals(View.GONE, activity.findViewById(R.id.frag_videolist_progressbar).getVisibility());

    answers("{\"me/videos/uploaded\": {\"data\": []}}");
    open(activity, R.id.menu_my_uploaded_videos);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_videolist_empty_textview).getVisibility());
    // An empty answer sets no adapter at all and shows the empty text instead.
    assertNull(grid(activity).getAdapter());
  }

  @Test
  public void leavingAScreenBeforeItsAnswerArrivesStillShowsAnErrorWithoutCrashing() throws Exception {
    MainActivity activity = launch();
    // Hot videos is left while the sample answer is still on its way, which gives no error.
    leaveAtOnce(activity, R.id.menu_hot_videos);
    answers("{}");
    // With no answers left, each of these screens fails after it has been left.
    for (int menuId : new int[] {R.id.menu_popular_videos, R.id.menu_pages, R.id.menu_friends}) {
      leaveAtOnce(activity, menuId);
    }
    // Each left screen's error, and Popular's own as it asks again on its return.
    assertEquals(6, ShadowToast.shownToastCount());
    // Each Back returned to the first screen, which is still the one shown.
    assertEquals("Popular videos", title(activity));
  }
}
