/*
 * Checks MainActivity under Robolectric through TestApp's helpers. The tests cover the first
 * screen and the rating dialog on launch, menu navigation with the back stack, log-out, and how
 * often interstitial ads qualify. Each test launches afresh, but the rating dialog's "No, thanks"
 * choice carries over to a second launch within the same test.
 */
package com.dorderia.vdf;

import static com.dorderia.vdf.TestApp.idle;
import static com.dorderia.vdf.TestApp.launch;
import static com.dorderia.vdf.TestApp.open;
import static com.dorderia.vdf.TestApp.screen;
import static com.dorderia.vdf.TestApp.title;
import static com.dorderia.vdf.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorderia.vdf.utils.InterstitialAdFactory;
import com.dorderia.vdf.views.ExplorerFrag;
import com.dorderia.vdf.views.PagesFrag;
import com.dorderia.vdf.views.PopularsFrag;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launchShowsPopularVideosAndTheRatingDialog() {
    MainActivity activity = launch();
    assertTrue(screen(activity) instanceof PopularsFrag);
    assertEquals("Popular videos", title(activity));

    // AppRater.app_launched in onCreate shows this dialog on the first launch.
    Dialog rater = ShadowDialog.getLatestDialog();
    assertTrue(rater.isShowing());
    // The dialog's content frame holds one layout; its second child is the rate button, whose
    // click opens this package's store page.
    ViewGroup raterLayout = (ViewGroup) ((ViewGroup) rater.findViewById(android.R.id.content)).getChildAt(0);
    Button rate = (Button) raterLayout.getChildAt(1);
    assertTrue(rate.getText().toString(), rate.getText().toString().endsWith(" now!"));
    rate.performClick();
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals("market://details?id=com.dorderia.vdf", market.getDataString());
  }

  @Test
  public void noThanksKeepsTheRatingDialogShutOnTheNextLaunch() {
    launch();
    withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No, thanks").performClick();
    // A second launch in the same test: after "No, thanks", no new dialog joins the one already
    // shown.
    launch();
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void menuOpensEachScreenAndBackReturns() {
    MainActivity activity = launch();
    // Popular videos comes last, so the loop also shows that the first screen can be stacked
    // again.
    int[] items = {R.id.menu_hot_videos, R.id.menu_my_uploaded_videos, R.id.menu_pages, R.id.menu_friends,
      R.id.menu_downloaded_videos, R.id.menu_explorer, R.id.menu_popular_videos};
    String[] titles = {"Hot videos", "My uploaded videos", "Pages", "Friends", "Downloaded videos", "Explorer",
      "Popular videos"};
    for (int i = 0; i < items.length; i++) {
      open(activity, items[i]);
      assertEquals(titles[i], title(activity));
    }

    // Back pops only the last switchContent, so the screen opened before Popular videos returns.
    activity.onBackPressed();
    idle();
    assertTrue(screen(activity) instanceof ExplorerFrag);
    assertEquals("Explorer", title(activity));
    // Each Back pops one of the stacked screens. Once the stack is empty, Back finishes the
    // activity and leaves the first, never stacked screen in place.
    while (!activity.isFinishing()) {
      activity.onBackPressed();
      idle();
    }
    assertTrue(screen(activity) instanceof PopularsFrag);
  }

  @Test
  public void logOutClearsTheTokenAndClosesTheApp() {
    // A token must exist first, so that its clearing by logout can be seen.
    AccessToken.setCurrentAccessToken(new AccessToken());
    MainActivity activity = launch();
    shadowOf(activity).clickMenuItem(R.id.menu_log_out);
    assertNull(AccessToken.getCurrentAccessToken());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void interstitialsQualifyOnEveryDownloadClickAndEveryFourthContentChange() {
    MainActivity activity = launch();
    // Three content changes through the menu; the fourth change qualifies, then three don't.
    for (int i = 0; i < 3; i++) {
      open(activity, R.id.menu_pages);
    }
    assertTrue(screen(activity) instanceof PagesFrag);
    // Counting the three menu changes, this direct check is the fourth for CONTENT_CHANGE, so it
    // qualifies.
    assertTrue(InterstitialAdFactory.isInterstitialAdOk(InterstitialAdFactory.CONTENT_CHANGE));
    for (int i = 0; i < 3; i++) {
      assertFalse(InterstitialAdFactory.isInterstitialAdOk(InterstitialAdFactory.CONTENT_CHANGE));
    }
    // The eighth check, the next multiple of four.
    assertTrue(InterstitialAdFactory.isInterstitialAdOk(InterstitialAdFactory.CONTENT_CHANGE));

    // DOWNLOAD_CLICK has no such spacing: two checks in a row both qualify.
    assertTrue(InterstitialAdFactory.isInterstitialAdOk(InterstitialAdFactory.DOWNLOAD_CLICK));
    assertTrue(InterstitialAdFactory.isInterstitialAdOk(InterstitialAdFactory.DOWNLOAD_CLICK));
  }
}
