/*
 * Shows a list of popular pages fetched from the Graph API and opens a page's videos when one is
 * tapped. onCreateView binds the list and the progress bar, then onActivityCreated sends the
 * request. Its callback parses the response, fills the list through an adapter and hides the
 * progress bar. The page list field is shared between the callback and the click listener, so a
 * tapped row's position indexes the same list the adapter was built from.
 */
package com.dorderia.vdf.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.adapters.PageAdapter;
import com.dorderia.vdf.model.FBPage;
import com.dorderia.vdf.utils.FacebookApi;
import com.dorderia.vdf.utils.FragmentUtils;
import com.dorderia.vdf.utils.Reporter;
import com.dorderia.vdf.utils.ResponseParser;

import java.util.ArrayList;

public class PopularsFrag extends BaseFrag {
    Context mCtx;
    MainActivity parentActivity;
    ArrayList<FBPage> list_pages;
    ListView lv_pages;
    ProgressBar pb_loading;
    PageAdapter adp_pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_stdlist, container, false);

        lv_pages = (ListView) rootView.findViewById(R.id.frg_listholder_lv);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.frg_listholder_pb);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCtx = getActivity();
        parentActivity = (MainActivity) getActivity();
        // A missing token is only logged; the request below is still sent.
        if (AccessToken.getCurrentAccessToken() == null) Reporter.info("Active Session is null");

        FacebookApi.getPopularPages(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Reporter.info("Response of pages is: " + response.getRawResponse());

                // A null raw response takes the error-toast branch; any non-null body is handed to
                // the parser.
                if (response.getRawResponse() != null) {
                    list_pages = ResponseParser.parsePopularPagesResponse(response.getJSONObject());

                    Reporter.info("Parsed page list, there are " + list_pages.size() + " items in the list. Setting up the adapter");

                    adp_pages = new PageAdapter(mCtx, list_pages);
                    lv_pages.setAdapter(adp_pages);

                    lv_pages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            FBPage page = list_pages.get(position);
                            // Replaces the current content with the videos fragment for the tapped
                            // page, passing its id and name.
                            parentActivity.switchContent(FragmentUtils.getPageVideosFragment(page.getId(), page.getName()));
                        }
                    });

                } else {
                    Toast.makeText(mCtx, mCtx.getString(R.string.there_has_been_an_error), Toast.LENGTH_SHORT).show();
                }

                // Runs after both branches, so the spinner is hidden after success and after
                // failure alike.
                pb_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getAnalyticsName() {
        return "Populars";
    }

    @Override
    public void setTitle() {
        // If the fragment has no activity or the activity has no action bar, the resulting
        // NullPointerException is caught and printed, and the title stays unchanged.
        try {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.popular_videos);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
