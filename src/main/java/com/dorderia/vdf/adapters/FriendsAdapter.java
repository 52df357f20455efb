/*
 * Binds a list of FBUser friends to list rows, showing each friend's name and the profile picture
 * for their id. getCount reads the list passed in, and getView uses each position as an index into
 * that same list. Rows are recycled: a new row is inflated once, its child views are cached in a
 * ViewHolder stored as the view's tag, and later calls read that holder back instead of looking
 * the views up again.
 */
package com.dorderia.vdf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.dorderia.vdf.R;
import com.dorderia.vdf.model.FBUser;

import java.util.ArrayList;

/**
 * Displays Friend List.
 */
public class FriendsAdapter
  extends ArrayAdapter<FBUser> {

  ArrayList<FBUser> friendsList;

  LayoutInflater mInflater;

  /**
   * The list is kept by reference, so later changes the caller makes to it are what getCount and
   * getView see.
   */
  public FriendsAdapter(Context ctx, ArrayList<FBUser> list_friends) {
    super(ctx, R.layout.item_view_user);
    this.friendsList = list_friends;
    mInflater = LayoutInflater.from(ctx);
  }

  @Override
  public int getCount() {
    return friendsList.size();
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder mViewHolder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.item_view_page, parent, false);

      mViewHolder = new ViewHolder();
      mViewHolder.category = (TextView) convertView.findViewById(R.id.li_page_category);
      mViewHolder.date = (TextView) convertView.findViewById(R.id.li_page_date);
      mViewHolder.name = (TextView) convertView.findViewById(R.id.li_page_name);
      mViewHolder.profilePictureView = (ProfilePictureView) convertView.findViewById(R.id.li_page_avatar);
    } else {
      mViewHolder = (ViewHolder) convertView.getTag();
    }

    FBUser currentUser = friendsList.get(position);
    mViewHolder.name.setText(currentUser.getName());

    mViewHolder.profilePictureView.setProfileId(currentUser.getId());

    // Hidden on every bind, because a recycled row arrives with whatever state its last use left.
    mViewHolder.category.setVisibility(View.GONE);

    convertView.setTag(mViewHolder);
    return convertView;
  }

  class ViewHolder {
    TextView category;
    TextView date;
    ImageView logo;
    TextView name;
    ProfilePictureView profilePictureView;
  }

}
