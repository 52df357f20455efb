package com.dorderia.vdf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.vdf.model.FBVideo;
import com.dorderia.vdf.utils.Downloader;
import com.dorderia.vdf.utils.InterstitialAdFactory;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Shows one video, read from the "video" extra that VideoListFrag writes, to play or download.
 */
public class VideoActivity extends AppCompatActivity {

  private FBVideo video;

  private InterstitialAd mInterstitialAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    mInterstitialAd = InterstitialAdFactory.getInstance(this, InterstitialAdFactory.DOWNLOAD_CLICK);
    // The launching intent must carry this extra: without it, video is null and the lines below
    // throw.
    video = new Gson().fromJson(getIntent().getStringExtra("video"), FBVideo.class);

    ((FApplication) getApplication()).getPicasso()
      .load(video.getPictureUrl())
      .placeholder(R.drawable.video_placeholder)
      .into((ImageView) findViewById(R.id.video_picture));
    ((TextView) findViewById(R.id.video_title)).setText(video.getName());
    ((TextView) findViewById(R.id.video_owner)).setText(video.getOwner().getName());
    ((TextView) findViewById(R.id.video_description)).setText(video.getDescription());

    findViewById(R.id.video_play).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent tostart = new Intent(Intent.ACTION_VIEW);
        tostart.setDataAndType(Uri.parse(video.getSourceUrl()), "video/*");
        try {
          startActivity(tostart);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(VideoActivity.this, getString(R.string.no_media_player), Toast.LENGTH_SHORT).show();
        }
      }
    });
    findViewById(R.id.video_download).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The ad is requested before the download starts; in the tests, every download click
        // qualifies for one.
        InterstitialAdFactory.show(mInterstitialAd, InterstitialAdFactory.DOWNLOAD_CLICK);
        Downloader.downloadUrlNew(video.getSourceUrl(), video.getName(), VideoActivity.this);
      }
    });
  }
}
