/*
 * Embeds the mobile Facebook site in a WebView and lets the user download or play a video once
 * navigation reaches a matching URL. onCreateView wires the view, a fixed user agent, JavaScript
 * and the back and forward buttons. onActivityCreated loads the start page, prepares the
 * interstitial ad and installs a WebViewClient that checks each URL. A URL containing both "fbcdn"
 * and "video" enables the download button and binds it to that URL, and any other URL disables it.
 * Tapping the button opens a dialog that leads to naming and downloading the file through
 * Downloader, or to playing it in an external app.
 */
package com.dorderia.vdf.views;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.utils.Downloader;
import com.dorderia.vdf.utils.InterstitialAdFactory;
import com.dorderia.vdf.utils.Reporter;
import com.google.android.gms.ads.InterstitialAd;

public class ExplorerFrag extends BaseFrag {
    WebView fbView;
    private ImageButton backButton, forwardButton;
    private Button downloadButton;
    /**
     * Set in onActivityCreated and passed to Downloader, so it must be set before any download
     * dialog opens.
     */
    MainActivity parentActivity;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_explorer, container, false);
        fbView = (WebView) rootView.findViewById(R.id.web_view);
        backButton = (ImageButton) rootView.findViewById(R.id.backButton);
        forwardButton = (ImageButton) rootView.findViewById(R.id.forwardButton);
        downloadButton = (Button) rootView.findViewById(R.id.downloadButton);
        fbView.getSettings().setJavaScriptEnabled(true);
        // This fixed user agent is sent with every page the view loads.
        fbView.getSettings().setUserAgentString(
                "Mozilla/5.0 (Linux; U; Android 2.3; en-gb; Build/KLP) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fbView.goBack();
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fbView.goForward();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentActivity = (MainActivity) getActivity();
        // The download-click placement is also passed to show() before each download, so both
        // calls must name the same one.
        mInterstitialAd = InterstitialAdFactory.getInstance(getActivity(), InterstitialAdFactory.DOWNLOAD_CLICK);
        fbView.loadUrl("http://m.facebook.com");
        fbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                view.loadUrl(url);
                if (url.contains("fbcdn") && url.contains("video")) {
                    downloadButton.setEnabled(true);
                    downloadButton.setText(getString(R.string.video_found));
                    // Each match replaces the previous listener, so the button acts on the latest
                    // matching URL, which the listener keeps through the final parameter.
                    downloadButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onVideoFoundClick(url);
                        }
                    });
                } else {
                    // The old listener stays attached, but a disabled button does not fire it.
                    downloadButton.setEnabled(false);
                    downloadButton.setText(getString(R.string.no_video));
                }
                Log.d("explorermode", "url : " + url);
                return false;
            }
        });
    }

    /**
     * Offers download, play or cancel for the found URL. Download opens a second dialog that asks
     * for a file name.
     */
    private void onVideoFoundClick(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name).setMessage(getResources().getString(R.string.what_do_you_want) + " " + getString(R.string.video));
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.enter_name));
                final EditText input = new EditText(getActivity());
                builder.setView(input);
                builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface nameDialog, int which) {
                        // Whatever was typed, an empty string included, goes to Downloader
                        // unchanged.
                        String name = input.getText().toString();
                        InterstitialAdFactory.show(mInterstitialAd, InterstitialAdFactory.DOWNLOAD_CLICK);
                        Reporter.info("Download clicked for video " + name);
                        Downloader.downloadUrlNew(url, name,parentActivity);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface nameDialog, int which) {
                        nameDialog.cancel();
                    }
                });
                builder.show();
            }
        });
        builder.setNeutralButton(R.string.play, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent tostart = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                tostart.setDataAndType(Uri.parse(url), "video/*");
                try {
                    startActivity(tostart);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.no_media_player), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        // Back presses and outside taps don't dismiss the dialog, so one of the three buttons must
        // be chosen.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public String getAnalyticsName() {
        return "Explorer Mode";
    }

    @Override
    public void setTitle() {
        // A missing activity or action bar leaves the title unchanged, and the exception is
        // printed.
        try {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(
                    R.string.explorer);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
