/*
 * Lists the Facebook pages returned by a request and opens a page's videos when a row is tapped.
 * onCreateView finds the list and the spinner. onActivityCreated issues the request, and its
 * callback either parses the body with ResponseParser and attaches a PageAdapter and a click
 * handler, or shows an error toast. Unlike the friends list there is no header, so list positions
 * index list_pages directly.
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

public class PagesFrag extends BaseFrag {

    Context mCtx;
    ProgressBar pb_loading;
    ListView lv_pages;
    ArrayList<FBPage> list_pages;
    PageAdapter adp_pages;
    MainActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_stdlist, container,
                false);
        lv_pages = (ListView) rootView.findViewById(R.id.frg_listholder_lv);
        pb_loading = (ProgressBar) rootView
                .findViewById(R.id.frg_listholder_pb);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCtx = getActivity();
        parentActivity = (MainActivity) getActivity();
        // Only logs, and the request is sent whatever the token state.
        if (AccessToken.getCurrentAccessToken() == null) {
            Reporter.info("Active Session is null");

        }
        FacebookApi.getPages(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Reporter.info("Response of pages is: "
                        + response.getRawResponse());
                // Reset on each response, so a missing body leads to the error toast instead of
                // reusing an older list.
                list_pages = null;
                // When a body is present but lacks a data array, it still parses to null and takes
                // the error branch. An empty data array gives an empty list and shows no message.
                if (response.getRawResponse() != null) {
                    list_pages = ResponseParser.parsePagesResponse(response
                            .getJSONObject());
                }
                if (list_pages != null) {
                    Reporter.info("Parsed page list, there are "
                            + list_pages.size()
                            + " items in the list. Setting up the adapter");
                    adp_pages = new PageAdapter(mCtx, list_pages);
                    lv_pages.setAdapter(adp_pages);
                    lv_pages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // With no header, position 0 is the first page.
                            FBPage page = list_pages.get(position);
                            parentActivity.switchContent(FragmentUtils
                                    .getPageVideosFragment(page.getId(),
                                            page.getName()));
                        }
                    });
                } else {
                    Toast.makeText(mCtx,
                            mCtx.getString(R.string.there_has_been_an_error),
                            Toast.LENGTH_SHORT).show();
                }
                // Hidden after either branch, so an error does not leave the spinner running.
                pb_loading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public String getAnalyticsName() {
        return "Pages";
    }

    @Override
    public void setTitle() {
        // A missing activity or action bar leaves the title unchanged, and the exception is
        // printed.
        try {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(
                    R.string.pages);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
