/*
 * Lists the user's friends from a Facebook request, with an invite header on top, and opens a
 * friend's videos when a row is tapped. onCreateView finds the list, the spinner and the empty
 * message. onActivityCreated adds the header, then starts the friend request. Its callback parses
 * the response with ResponseParser, builds a FriendsAdapter and sets the click handler. Because
 * the header occupies list position 0, tapped positions are shifted down by one to index
 * list_friends.
 */
package com.dorderia.vdf.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.adapters.FriendsAdapter;
import com.dorderia.vdf.model.FBUser;
import com.dorderia.vdf.utils.FacebookApi;
import com.dorderia.vdf.utils.FragmentUtils;
import com.dorderia.vdf.utils.Reporter;
import com.dorderia.vdf.utils.ResponseParser;

import java.util.ArrayList;

public class FriendsFrag extends BaseFrag {

	Context mCtx;
	ProgressBar pb_loading;
	TextView tv_empty;
	ListView lv_friends;
	/**
	 * Filled by the request callback. The click handler indexes it with the header offset removed.
	 */
	ArrayList<FBUser> list_friends;
	FriendsAdapter adp_friends;
	MainActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_stdlist, container,
                false);
        lv_friends = (ListView) rootView.findViewById(R.id.frg_listholder_lv);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.frg_listholder_pb);
        tv_empty = (TextView) rootView.findViewById(R.id.frg_stdlist_tv_empty);
        tv_empty.setText(getString(R.string.no_friends_found));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCtx = getActivity();
        parentActivity = (MainActivity) getActivity();
        // A missing token is only logged, and the friend request below is still sent.
        if (AccessToken.getCurrentAccessToken() == null) {
            Reporter.info("Active Session is null");

        }
        LayoutInflater inflater = parentActivity.getLayoutInflater();

        ViewGroup header = (ViewGroup) inflater
                .inflate(R.layout.header_friends, lv_friends, false);
        Button inviteButton = (Button) header.findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appLinkUrl, previewImageUrl;

                appLinkUrl = "https://play.google.com/store/apps/details?id=com.newmobileassocile.fvd";
                previewImageUrl = "http://media.example/assets/ezupload/uploaded_images/0.png";

                // When the invite dialog can't be shown, the tap does nothing.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(appLinkUrl)
                            .setPreviewImageUrl(previewImageUrl)
                            .build();
                    AppInviteDialog.show(parentActivity, content);
                }
            }
        });
        // The header is added before the callback sets the adapter, since older Android versions
        // reject a header added after setAdapter.
        lv_friends.addHeaderView(header, null, false);
        FacebookApi.getFriendList(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Reporter.info("Response of friends is: "
                        + response.getRawResponse());
                // A failed request gives a null JSON object, which the parser turns into null,
                // leading to the error toast below.
                list_friends = ResponseParser.parseFriendsResponse(response
                        .getJSONObject());
                if (list_friends != null) {
                    Reporter.info("Parsed page list, there are "
                            + list_friends.size()
                            + " items in the list. Setting up the adapter");
                    // An empty list shows the empty message but still installs the adapter,
                    // leaving only the header visible.
                    if(list_friends.size()==0){
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    // The spinner is hidden only on this branch.
                    pb_loading.setVisibility(View.GONE);
                    adp_friends = new FriendsAdapter(mCtx, list_friends);
                    lv_friends.setAdapter(adp_friends);
                    lv_friends
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    // position 0 is the invite header
                                    if (position != 0) {
                                        // Tapping position 3 opens the third friend, at index 2.
                                        FBUser friend = list_friends
                                                .get(position - 1);
                                        // The page-videos screen is reused for a friend, keyed by
                                        // the friend's id and name.
                                        parentActivity
                                                .switchContent(FragmentUtils
                                                        .getPageVideosFragment(
                                                                friend.getId(),
                                                                friend.getName()));
                                    }
                                }
                            });
                } else {
                    Toast.makeText(mCtx,
                            mCtx.getString(R.string.there_has_been_an_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public String getAnalyticsName() {
        return "Friends";
    }

    @Override
    public void setTitle() {
        // A missing activity or action bar leaves the title unchanged, and the exception is
        // printed.
        try {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(
                    R.string.friends);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
