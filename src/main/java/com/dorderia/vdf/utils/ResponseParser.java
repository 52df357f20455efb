/*
 * Converts JSON responses into lists of FBUser, FBPage and FBVideo objects, using static methods
 * and no shared state. Each list parser fetches the "data" array through getDataArray, takes each
 * element through getObjectAt and hands it to a per-item parser. Failures below the top level are
 * logged or printed and become null, and the list parsers drop null items, so one bad entry does
 * not spoil the rest. A list result is null when the response or its data array is missing, and an
 * empty array gives an empty list.
 */
package com.dorderia.vdf.utils;

import com.dorderia.vdf.model.FBPage;
import com.dorderia.vdf.model.FBUser;
import com.dorderia.vdf.model.FBVideo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Both "id" and "name" must be present. If either is missing, getString throws and the method
	 * returns null, so the caller skips this entry.
	 */
	private static FBUser parseFacebookUser(JSONObject userObject) {
		FBUser retval = null;
		try {
			String id = userObject.getString("id");
			String name = userObject.getString("name");
			retval = new FBUser(id, name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	/**
	 * For a data array of three objects where the second lacks "name", the result holds two users,
	 * in array order.
	 */
	public static ArrayList<FBUser> parseFriendsResponse(JSONObject friendsResponse) {
		ArrayList<FBUser> retval = null;
		JSONArray dataArry = getDataArray(friendsResponse);
		if (dataArry != null) {
			retval = new ArrayList<FBUser>();
			for (int i = 0; i < dataArry.length(); i++) {
				JSONObject tmpObj = getObjectAt(dataArry, i);
				if (tmpObj != null) {
					FBUser tmpUser = parseFacebookUser(tmpObj);
					if (tmpUser != null) {
						retval.add(tmpUser);
					}
				}
			}
		}
		return retval;
	}
	/**
	 * A page needs "id", "name" and "category", and missing any one of them yields null.
	 */
	private static FBPage parsePage(JSONObject parseObject) {
		FBPage retval = null;
		try {
			String id = parseObject.getString("id");
			String name = parseObject.getString("name");
			String category = parseObject.getString("category");
			retval = new FBPage(id, name, category);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	public static ArrayList<FBPage> parsePagesResponse(JSONObject pagesResponse) {
		ArrayList<FBPage> retval = null;
		JSONArray dataArry = getDataArray(pagesResponse);
		if (dataArry != null) {
			retval = new ArrayList<FBPage>();
			for (int i = 0; i < dataArry.length(); i++) {
				JSONObject tmpObj = getObjectAt(dataArry, i);
				if (tmpObj != null) {
					FBPage tmpPage = parsePage(tmpObj);
					if (tmpPage != null) {
						retval.add(tmpPage);
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Reads the pages as the values of the top-level object, looked up key by key through names(),
	 * instead of from a data array. An empty object gives an empty list because the loop never
	 * runs. A JSONException on one key only skips that key.
	 */
	public static ArrayList<FBPage> parsePopularPagesResponse(JSONObject pagesResponse) {
		ArrayList<FBPage> retval = null;
		if (pagesResponse != null) {
			retval = new ArrayList<FBPage>();
			for (int i = 0; i < pagesResponse.length(); i++) {
				try {
					JSONObject tmpObj = (JSONObject) pagesResponse.get(pagesResponse.names().getString(i));
					if (tmpObj != null) {
						FBPage tmpPage = parsePage(tmpObj);
						if (tmpPage != null) {
							retval.add(tmpPage);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return retval;
	}
	
	public static ArrayList<FBVideo> parseVideoResponse(JSONObject videoResponse) {
		ArrayList<FBVideo> retval = null;
		JSONArray dataArry = getDataArray(videoResponse);
		if (dataArry != null) {
			retval = new ArrayList<FBVideo>();
			for (int i = 0; i < dataArry.length(); i++) {
				JSONObject tmpObj = getObjectAt(dataArry, i);
				if (tmpObj != null) {
					FBVideo tmpVideo = parseVideo(tmpObj);
					if (tmpVideo != null) {
						retval.add(tmpVideo);
					}
				}
			}
		}
		return retval;
	}

	/**
	 * The "description" field fills the video's name, and the owner comes from the nested "from"
	 * object. A missing id, description, source, from, picture or icon drops the whole video. A
	 * date string that fails to parse only leaves that date null. A missing date key throws
	 * JSONException past the inner catch, so it also drops the video.
	 */
	public static FBVideo parseVideo(JSONObject videoObject) {
		FBVideo retval = null;
		try {
			String id = videoObject.getString("id");
			String name = videoObject.getString("description");
			String source = videoObject.getString("source");
			JSONObject from = videoObject.getJSONObject("from");
			String fromId = from.getString("id");
			String fromName = from.getString("name");
			FBUser owner = new FBUser(fromId, fromName);
			String picture = videoObject.getString("picture");
			String icon = videoObject.getString("icon");
			Date createTime = null, updateTime = null;
			try {
				createTime = ISO8601DateParser.parse(videoObject.getString("created_time"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				updateTime = ISO8601DateParser.parse(videoObject.getString("updated_time"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			retval = new FBVideo(id, owner, name, picture, icon, source, createTime, updateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * An element that is not an object is logged and returned as null, which the loops skip.
	 */
	private static JSONObject getObjectAt(JSONArray dataArry, int index) {
		JSONObject retval = null;
		try {
			retval = dataArry.getJSONObject(index);
		} catch (JSONException e) {
			Reporter.error("JSONException at getObjectAt@ResponseParser");
		}
		return retval;
	}
	
	/**
	 * A null response throws NullPointerException, and a missing or non-array "data" throws
	 * JSONException. Both are logged and give null.
	 */
	private static JSONArray getDataArray(JSONObject response) {
		JSONArray retval = null;
		try {
			retval = response.getJSONArray("data");
		} catch (JSONException e) {
			Reporter.error("JSONException at getDataArray@ResponseParser");
		} catch (NullPointerException e) {
			Reporter.error("NullPointerException at getDataArray@ResponseParser");
		}
		return retval;
	}
}
