package com.dorderia.vdf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dorderia.vdf.utils.Analytics;
import com.dorderia.vdf.utils.AppRater;
import com.dorderia.vdf.utils.FacebookApi;
import com.dorderia.vdf.utils.FragmentUtils;
import com.dorderia.vdf.utils.InterstitialAdFactory;
import com.dorderia.vdf.views.BaseFrag;
import com.dorderia.vdf.views.DownloadedVideosFrag;
import com.dorderia.vdf.views.ExplorerFrag;
import com.dorderia.vdf.views.FriendsFrag;
import com.dorderia.vdf.views.PagesFrag;
import com.dorderia.vdf.views.PopularsFrag;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the screens in one content frame; the options menu switches between them.
 */
public class MainActivity extends AppCompatActivity {

  private InterstitialAd mInterstitialAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // May show the rating dialog. MainActivityTest expects it on the first launch, and not on a
    // later one after "No, thanks".
    AppRater.app_launched(this);
    mInterstitialAd = InterstitialAdFactory.getInstance(this, InterstitialAdFactory.CONTENT_CHANGE);
    // The first screen is not on the back stack, so Back from it leaves the app.
    if (savedInstanceState == null) {
      // Skipped on recreation, when the fragment manager restores the current screen itself;
      // adding one here would stack a second.
      getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new PopularsFrag()).commit();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each screen item stacks a new fragment even when that screen is already shown, so picking
    // Pages three times gives three back-stack entries.
    switch (item.getItemId()) {
      case R.id.menu_popular_videos:
        switchContent(new PopularsFrag());
        return true;
      case R.id.menu_hot_videos:
        switchContent(FragmentUtils.getHotVideosFragment());
        return true;
      case R.id.menu_my_uploaded_videos:
        switchContent(FragmentUtils.getMyUploadedVideosFragment());
        return true;
      case R.id.menu_pages:
        switchContent(new PagesFrag());
        return true;
      case R.id.menu_friends:
        switchContent(new FriendsFrag());
        return true;
      case R.id.menu_downloaded_videos:
        switchContent(new DownloadedVideosFrag());
        return true;
      case R.id.menu_explorer:
        switchContent(new ExplorerFrag());
        return true;
      case R.id.menu_log_out:
        // There is no sign-in screen to return to, so the app closes.
        FacebookApi.logout(this);
        finish();
        return true;
    }
    // Items not handled above go to the superclass.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows frag on the back stack, so Back returns to the screen before.
   */
  public void switchContent(BaseFrag frag) {
    getSupportFragmentManager().beginTransaction()
      .replace(R.id.content_frame, frag)
      .addToBackStack(null)
      .commit();
    // Run now, so the fragment has read its arguments before it names itself.
    getSupportFragmentManager().executePendingTransactions();
    // Runs on every switch, so each menu pick counts as one content change for interstitial
    // pacing.
    Analytics.sendScreen(frag.getAnalyticsName());
    // The factory decides whether this change qualifies. MainActivityTest expects every fourth one
    // to.
    InterstitialAdFactory.show(mInterstitialAd, InterstitialAdFactory.CONTENT_CHANGE);
  }
}
