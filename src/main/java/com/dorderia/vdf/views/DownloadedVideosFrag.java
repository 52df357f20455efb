/*
 * Lists the download directory as a two-column grid of videos and hands a tapped one to an
 * external player. All the work happens in onCreateView. The directory is read synchronously, each
 * entry becomes a Video, the list goes into a VideoAdapter, and the tap listener reads items back
 * from that adapter by position.
 */
package com.dorderia.vdf.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.vdf.FApplication;
import com.dorderia.vdf.MainActivity;
import com.dorderia.vdf.R;
import com.dorderia.vdf.adapters.VideoAdapter;
import com.dorderia.vdf.model.Video;
import com.dorderia.vdf.utils.FileOps;
import com.dorderia.vdf.utils.OnItemClickListener;
import com.dorderia.vdf.utils.Reporter;

import java.io.File;
import java.util.ArrayList;

public class DownloadedVideosFrag extends BaseFrag{
	ProgressBar pb_loading;
	TextView tv_empty;
	RecyclerView rv_videos;
	VideoAdapter adp_videos;
	LayoutInflater mInflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_videolist, container,
				false);
		rv_videos = (RecyclerView) rootView
				.findViewById(R.id.frag_videolist_recyclerview);
		pb_loading = (ProgressBar) rootView
				.findViewById(R.id.frag_videolist_progressbar);
		tv_empty = (TextView) rootView
				.findViewById(R.id.frag_videolist_empty_textview);
		rv_videos.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		Reporter.info("VideoListFrag onActivityCreate'd");
		mInflater = LayoutInflater.from(getActivity());
		// The spinner is hidden at once because the listing below finishes before the view is
		// returned.
		pb_loading.setVisibility(View.GONE);

		ArrayList<Video> list_videos=new ArrayList<Video>();
		File directory=FileOps.getDownloadDirectory();
		// listFiles() is null too when the directory can't be read.
		File []files=directory!=null?directory.listFiles():null;
		if(files!=null){
			Reporter.info("Files Size: "+files.length);
			// Each entry, whatever its type, becomes one grid item, in the order listFiles()
			// returns.
			for (File aFile : files) {
				Reporter.info("FileName:" + aFile.getName());
				// For an entry at /x/clip.mp4 the third argument is SCHEME_VIDEO, then a colon,
				// then /x/clip.mp4.
				list_videos.add(new Video(aFile.getName(), aFile.getAbsolutePath(), FApplication.videoRequestHandler.SCHEME_VIDEO + ":"
						+ aFile.getAbsolutePath()));
			}
		}
		// The empty message is shown only when no file was found or the directory can't be
		// listed. The grid is still attached, empty.
		if(list_videos.size()==0){
			tv_empty.setText(getString(R.string.no_downloaded_video_found));
			tv_empty.setVisibility(View.VISIBLE);
		}

		adp_videos=new VideoAdapter(getActivity());
		adp_videos.setData(list_videos);
		rv_videos.setAdapter(adp_videos);
		
		adp_videos.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onClick(int position, int action, RecyclerView.ViewHolder holder) {
				// The adapter's item at the tapped position supplies the URI. setDataAndType then
				// sets it again together with the video/mp4 type, which decides which apps can
				// take the intent.
				String path = adp_videos.getItem(position).getSourceUrl();
			    Intent tostart = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(path));
			    tostart.setDataAndType(Uri.parse(path),"video/mp4");
			    try {
			        startActivity(tostart);
			    } catch (ActivityNotFoundException e) {
			        // When no app handles that type, the user gets a short toast instead of a
			        // crash.
			        Toast.makeText(getActivity(), getString(R.string.no_media_player), Toast.LENGTH_SHORT).show();
			    }
			}
		});
		return rootView;
	}

	@Override
	public String getAnalyticsName() {
		return "Downloaded Videos";
	}

	@Override
	public void setTitle() {
		// With no activity or no action bar, the NullPointerException is printed and the title
		// stays as it was.
		try {
			((MainActivity) getActivity()).getSupportActionBar().setTitle(
					R.string.downloaded_videos);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
