/*
 * Sends info, warning and error messages to the Android log, all under the single tag FVDLogCat.
 */
package com.dorderia.vdf.utils;

import android.util.Log;

public class Reporter {
	public static void info(String msg) {
		Log.i("FVDLogCat", msg);
	}
	
	public static void warn(String msg) {
		Log.w("FVDLogCat", msg);
	}
	
	public static void error(String msg) {
		Log.e("FVDLogCat", msg);
	}
}
