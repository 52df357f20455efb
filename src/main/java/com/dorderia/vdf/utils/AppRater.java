/*
 * Counts app launches in the "apprater" preferences and, once the launch and day thresholds are
 * met, shows a dialog asking the user to rate the app. app_launched updates the counter and
 * first-launch time through one editor, may open the dialog with that same editor, and then
 * commits. The dialog's "No, thanks" button writes dontshowagain through that editor, which stops
 * all later prompts, while "Maybe later" only closes it.
 */
package com.dorderia.vdf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.vdf.MainActivity;

public class AppRater {
	private static final String APP_TITLE = "FB Video Downloader";
	private static final String APP_PNAME = "com.dorderia.vdf";
	/**
	 * With one launch and zero days, the first launch already meets both checks, so the dialog
	 * appears on each launch until "No, thanks" is pressed.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 1;
	private static final int DAYS_UNTIL_PROMPT = 0;

	public static void app_launched(MainActivity mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time has been stored yet, so the current time becomes it.
		if (date_firstLaunch == 0L) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// The 1000L keeps the product a long; a value of 3 days would wait 3 * 86,400,000 =
			// 259,200,000 ms after the first launch, while 0 passes as soon as the first-launch
			// time is reached.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {
				showRateDialog(mContext, editor);
			}
		}

		// Runs as soon as dialog.show() returns, which does not wait for a button press, so the
		// counter and date are saved while the dialog is still open.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate "+APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.parseColor("#3450A1"));
		ll.setPadding(10, 10, 10, 10);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using " + APP_TITLE
				+ ", please take a moment to rate it. Thanks for your support!");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setTextColor(Color.WHITE);
		// setWidth and setPadding take pixels, while the text size above is given in dip.
		tv.setWidth(240);
		tv.setPadding(10, 5, 10, 15);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Rate " + APP_TITLE + " now!");
		b1.setBackgroundColor(Color.parseColor("#404A81"));

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 2, 0, 0);
		b1.setLayoutParams(params1);
		b1.setTextColor(Color.WHITE);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME)));
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Maybe later!");
		b2.setBackgroundColor(Color.parseColor("#404A81"));

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 2, 0, 0);
		b2.setLayoutParams(params2);
		b2.setTextColor(Color.WHITE);
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks");
		b3.setBackgroundColor(Color.parseColor("#404A81"));

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, 5, 0, 0);
		b3.setLayoutParams(params3);
		b3.setTextColor(Color.WHITE);
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When opened from app_launched this is the same editor, and the commit here saves
				// the flag on its own, apart from the earlier commit.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);

		// Read after setContentView, which attaches ll to the dialog's content frame and gives it
		// FrameLayout params; the height of 700 is in pixels.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll
				.getLayoutParams();
		params.height = 700;
		ll.setLayoutParams(params);

		dialog.show();
	}

}
