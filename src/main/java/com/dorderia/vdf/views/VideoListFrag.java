/*
 * Shows a two-column grid of videos loaded from the Graph API, choosing the source from the
 * fragment arguments: either the user's own uploads or the videos of a page given by id.
 * onCreateView binds the views, and onActivityCreated reads the content kind and sends the
 * matching request. Every callback passes the response to handleResponse, which hides the spinner
 * and shows the grid, an empty-state text or an error toast. The stored content kind and page name
 * later set the action bar title and the analytics name, and a tapped video is handed to
 * VideoActivity as JSON.
 */
package com.dorderia.vdf.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.VideoActivity;
import com.dorderia.vdf.adapters.VideoAdapter;
import com.dorderia.vdf.model.FBVideo;
import com.dorderia.vdf.utils.FacebookApi;
import com.dorderia.vdf.utils.InterstitialAdFactory;
import com.dorderia.vdf.utils.OnItemClickListener;
import com.dorderia.vdf.utils.Reporter;
import com.dorderia.vdf.utils.ResponseParser;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VideoListFrag extends BaseFrag {
    /**
     * Argument keys and content kinds read in onActivityCreated; CONTENT_PAGEVIDEOS and
     * CONTENT_HOTVIDEOS both load a page's videos, but only the former also reads the page name
     * used as the title.
     */
    public static final String KEY_CONTENT = "CONTENT";
    public static final int CONTENT_MYUPLOADS = 1;
    public static final int CONTENT_PAGEVIDEOS = 2;
    public static final int CONTENT_HOTVIDEOS = 3;
    public static final String KEY_PAGEID = "PAGEID";
    public static final String KEY_PAGENAME = "PAGENAME";

    RecyclerView rv_videos;
    ProgressBar pb_loading;
    TextView tv_empty;

    private InterstitialAd mInterstitialAd;

    /**
     * Stays 0 when there are no arguments, so setTitle leaves the title unchanged and the
     * analytics name is plain "VideoList".
     */
    int content = 0;
    private String pageId;
    private String pageName;

    LayoutInflater mInflater;
    VideoAdapter adp_videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_videolist, container, false);

        rv_videos = (RecyclerView) rootView.findViewById(R.id.frag_videolist_recyclerview);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.frag_videolist_progressbar);
        tv_empty = (TextView) rootView.findViewById(R.id.frag_videolist_empty_textview);

        rv_videos.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Reporter.info("VideoListFrag onActivityCreated");

        mInflater = LayoutInflater.from(getActivity());
        mInterstitialAd = InterstitialAdFactory.getInstance(getActivity(), InterstitialAdFactory.DOWNLOAD_CLICK);

        Bundle args = getArguments();

        // Without arguments, or without the content key, the fragment falls back to loading the
        // user's uploads, the same request as CONTENT_MYUPLOADS.
        if (args != null && args.containsKey(KEY_CONTENT)) {
            Reporter.info("VideoListFrag there are arguments");

            content = args.getInt(KEY_CONTENT);

            switch (content) {
                case CONTENT_MYUPLOADS:
                    FacebookApi.getMyUploadedVideos(new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            handleResponse(response);
                        }
                    });
                    break;

                case CONTENT_HOTVIDEOS:
                    pageId = args.getString(KEY_PAGEID);
                    FacebookApi.getPagesVideos(pageId, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            handleResponse(response);
                        }
                    });
                    break;

                case CONTENT_PAGEVIDEOS:
                    pageId = args.getString(KEY_PAGEID);
                    pageName = args.getString(KEY_PAGENAME);
                    FacebookApi.getPagesVideos(pageId, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            handleResponse(response);
                        }
                    });
                    break;

                // An unknown content value sends no request, so handleResponse never runs for this
                // fragment.
                default:
                    break;
            }
        } else {
            Reporter.info("VideoListFrag there are no arguments");
            FacebookApi.getMyUploadedVideos(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    handleResponse(response);
                }
            });
        }
    }

    /**
     * Must run after adp_videos is assigned, since it attaches the listener to that adapter
     * instance.
     */
    private void registerOnItemClickListener() {
        adp_videos.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, int action, RecyclerView.ViewHolder holder) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // The clicked video object is serialized to JSON with Gson and passed under the
                // extra key "video"; the click's action and holder arguments are ignored, so any
                // kind of click opens the video.
                intent.putExtra("video", new Gson().toJson(adp_videos.getItem(position)));
                startActivity(intent);
            }
        });
    }

    private void handleResponse(GraphResponse response) {
        Reporter.info("Response of videos is: " + response.getRawResponse());

        ArrayList<FBVideo> list_videos = ResponseParser.parseVideoResponse(response.getJSONObject());

        // Hidden before the branch, so the spinner goes away for every response, success or
        // failure.
        pb_loading.setVisibility(View.GONE);

        // A null list means the request or parsing failed and shows the error toast; an empty list
        // shows the empty-state text instead of a grid.
        if (list_videos != null) {
            if (list_videos.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                // A new adapter is built per response, so the click listener must be registered
                // again after it is set.
                // The grid's context, as the fragment may have been left before the answer came.
                adp_videos = new VideoAdapter(rv_videos.getContext());
                adp_videos.setData(list_videos);
                rv_videos.setAdapter(adp_videos);
                registerOnItemClickListener();

                Reporter.info("Successfully set adapter and registered onItemClickListener");
            }
        } else {
            Reporter.info("Something went wrong and video array is empty");
            // Takes the toast's context from the grid, as the success branch does for the adapter.
            Toast.makeText(rv_videos.getContext(), R.string.there_has_been_an_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the content kind for uploads and page videos; hot videos and the default 0 both give
     * just "VideoList", while content 2 yields "VideoList Page Videos".
     */
    @Override
    public String getAnalyticsName() {
        String name = "VideoList";
        switch (content) {
            case CONTENT_MYUPLOADS:
                name += " My Uploads";
                break;

            case CONTENT_PAGEVIDEOS:
                name += " Page Videos";
                break;
        }
        return name;
    }

    /**
     * Uploads and hot videos use fixed string titles; page videos use the page name from the
     * arguments and fall back to the generic page-videos string when it is null or empty.
     */
    @Override
    public void setTitle() {
        try {
            switch (content) {
                case CONTENT_MYUPLOADS:
                    ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_uploaded_videos);
                    break;

                case CONTENT_PAGEVIDEOS:
                    if (pageName == null || pageName.isEmpty()) {
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.page_videos);
                    } else {
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(pageName);
                    }
                    break;

                case CONTENT_HOTVIDEOS:
                    ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.hot_videos);
                    break;
            }
        } catch (NullPointerException e) {
            // Reached when the fragment has no activity or the activity has no action bar; the
            // title is then left unchanged.
            e.printStackTrace();
        }
    }
}
