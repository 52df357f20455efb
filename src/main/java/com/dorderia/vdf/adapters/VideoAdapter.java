/*
 * Backs a RecyclerView grid of videos, showing each video's name and its picture. Pictures load
 * through the application's Picasso, whose extra handler also makes thumbnails for "video:" URIs
 * of downloaded files. setData swaps the whole list and redraws every row. A tap on a row goes to
 * the optional OnItemClickListener with the row's adapter position, the tapped view's id and the
 * holder.
 */
package com.dorderia.vdf.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.vdf.FApplication;
import com.dorderia.vdf.R;
import com.dorderia.vdf.model.Video;
import com.dorderia.vdf.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays videos as thumbnails with their titles.
 */
public class VideoAdapter
  extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

  Context mCtx;

  LayoutInflater mInflater;

  /**
   * Starts empty, so getItemCount is 0 before setData. setData then keeps the caller's list
   * itself, so later changes to that list need another setData to be redrawn.
   */
  List<? extends Video> videoList = new ArrayList<Video>();

  OnItemClickListener onItemClickListener;

  public VideoAdapter(Context ctx) {
    this.mCtx = ctx;
    mInflater = LayoutInflater.from(ctx);
  }

  public void setData(List<? extends Video> list_videos) {
    this.videoList = list_videos;
    notifyDataSetChanged();
  }

  public Video getItem(int position) {
    return videoList.get(position);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  @Override
  public int getItemCount() {
    return videoList.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.item_view_video, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Video currentVideo = videoList.get(position);
    holder.title.setText(currentVideo.getName());
    ((FApplication) mCtx.getApplicationContext()).getPicasso()
      .load(currentVideo.getPictureUrl())
      .placeholder(R.drawable.video_placeholder)
      .into(holder.thumbnail);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView thumbnail;
    TextView title;

    ViewHolder(View itemView) {
      super(itemView);
      thumbnail = (ImageView) itemView.findViewById(R.id.item_video_thumbnail);
      title = (TextView) itemView.findViewById(R.id.item_video_title);
      // The whole row is the click target, so v in onClick is the row's root view.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (onItemClickListener != null) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is changing; the
        // listener receives it as it is.
        onItemClickListener.onClick(getAdapterPosition(), v.getId(), this);
      }
    }
  }
}
