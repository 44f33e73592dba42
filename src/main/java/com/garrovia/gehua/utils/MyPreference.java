/*
 * Reads and writes three preference stores. The app's default preferences are cached in a static
 * reader and editor. Each call opens the named files "data" and "saomiao" afresh. The typed put
 * and get methods and clearAllSharedPerference go through getPreference first, which creates the
 * reader and editor on first use.
 */
package com.garrovia.gehua.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读取偏好设置
 */
public class MyPreference {
	/**
	 * Cached for the process; whichever Context reaches getPreference first loads it.
	 */
	private static SharedPreferences preference;
	private static SharedPreferences.Editor editor;

	/**
	 * Creates the editor together with the reader, so the put methods must call this before
	 * touching editor.
	 */
	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences getPreference(Context context) {
		if (null == preference) {
			preference = PreferenceManager.getDefaultSharedPreferences(context);
			editor = preference.edit();
		}
		return preference;
	}

	/**
	 * Replaces the reader and its editor together; null makes the next call load the defaults
	 * again.
	 */
	public static void setPreference(SharedPreferences preference) {
		MyPreference.preference = preference;
		editor = null == preference ? null : preference.edit();
	}

	public static void putStringValue(Context context, String key, String value) {
		MyPreference.getPreference(context);
		editor.putString(key, value);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		MyPreference.getPreference(context);
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getStringValue(Context context, String key) {
		MyPreference.getPreference(context);
		// A missing key gives an empty string; the boolean, long and int getters give false or 0.
		return preference.getString(key, "");
	}

	public static boolean getBooleanValue(Context context, String key) {
		MyPreference.getPreference(context);
		return preference.getBoolean(key, false);
	}

	public static void putLongValue(Context context, String key, long value) {
		MyPreference.getPreference(context);
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLongValue(Context context, String key) {
		MyPreference.getPreference(context);
		return preference.getLong(key, 0);
	}

	public static void putIntValue(Context context, String key, int value) {
		MyPreference.getPreference(context);
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getIntValue(Context context, String key) {
		MyPreference.getPreference(context);
		return preference.getInt(key, 0);
	}

	/**
	 * Clears only the default preferences, not "data" or "saomiao".
	 */
	public static void clearAllSharedPerference(Context context) {
		MyPreference.getPreference(context);
		editor.clear();
		editor.commit();
	}

	/**
	 * Splits on "#". Trailing empty pieces are dropped, so a stored "a#b#" gives ["a","b"]. A
	 * missing key gives [""], one empty element.
	 */
	public static String[] getSharedPreference(Context context, String key) {
		String regularEx = "#";
		String values = "";
		SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		values = sp.getString(key, "");
		String[] valArrayStr = values.split(regularEx);
		return valArrayStr;
	}

	public static void setSharedPreference(Context context, String key, String[] items) {
		String regularEx = "#";
		String values = "";
		SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// Joins with a trailing "#": ["a","b"] becomes "a#b#". A null or empty array writes
		// nothing and leaves any old value in place. An item that itself contains "#" reads back
		// as several items.
		if ((items != null) && (items.length > 0)) {
			for (String s : items) {
				values = values + s;
				values = values + regularEx;
			}

			SharedPreferences.Editor et = sp.edit();
			et.putString(key, values);
			et.commit();
		}
	}

	/**
	 * Stores a fixed marker under "saom"; the getter returns it, or "" once clearSharedPerference
	 * has wiped the file.
	 */
	public static void setSaomSharedPerference(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saomiao", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("saom", "saomiao");
		edit.commit();
	}

	public static String getSaomSharedPerference(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saomiao", Context.MODE_PRIVATE);
		String sao = sp.getString("saom", "");
		return sao;
	}

	public static void clearSharedPerference(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saomiao", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.clear();
		et.commit();
	}
}
