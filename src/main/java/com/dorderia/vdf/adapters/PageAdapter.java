/*
 * Binds a list of FBPage items to list rows, showing each page's name, a category line and the
 * picture for its id. Row reuse works through a ViewHolder cached in the view's tag on first
 * inflation and read back for recycled rows. getCount comes from the list passed in, which is kept
 * by reference, so positions index that list directly.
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
import com.dorderia.vdf.model.FBPage;

import java.util.ArrayList;

/**
 * Displays Facebook Page List.
 */
public class PageAdapter
  extends ArrayAdapter<FBPage> {

  ArrayList<FBPage> pageList;

  LayoutInflater mInflater;

  public PageAdapter(Context ctx, ArrayList<FBPage> list_pages) {
    super(ctx, R.layout.item_view_page);
    this.pageList = list_pages;
    mInflater = LayoutInflater.from(ctx);
  }

  @Override
  public int getCount() {
    return pageList.size();
  }

  @Override
  public int getViewTypeCount() {
    // One view type, so any recycled row can serve any position.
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

    FBPage currentPage = pageList.get(position);
    mViewHolder.name.setText(currentPage.getName());

    // Reset on every bind so a recycled row never shows an older page's category; a null category
    // prints as "Category: null" through string concatenation.
    mViewHolder.category.setText("Category: " + currentPage.getCategory());
    mViewHolder.profilePictureView.setProfileId(currentPage.getId());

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
