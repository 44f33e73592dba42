/*
 * Static helpers over Android system services: device ID and own phone number, network state,
 * keyboard hiding, and opening the dialer or another app. It also has a blank-string test, dates
 * six months back and the screen size. None of them keeps state between calls. A lookup that finds
 * nothing (ANDROID_ID, line number, active network, launch intent) turns into an empty string,
 * false or no action rather than a null.
 */
package com.garrovia.gehua.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 常用工具
 */
public class ToolsUtil {

    /**
     * 设备标识,作为devId上传
     */
    public static String phoneInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps a missing ID to an empty string, so callers never receive null here.
        return id == null ? "" : id;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network counts only if it is active and connected, so one that is still connecting
        // gives false.
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 asks for the keyboard to be hidden however it was opened. The view only
            // supplies the window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Identical to hideKeyboard.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 本机号码,取不到时返回""
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "   " gives true, as does null.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 半年前的月份 yyyyMM
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        // The month only, six months back: run in March, this gives September of the previous year
        // as yyyyMM.
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 半年前的日期 yyyy-MM-dd
     */
    public static String getDate2() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the target month is shorter, so from the 31st of August
        // this gives the last day of February.
        calendar.add(Calendar.MONTH, -6);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static int getDisplayWidth(Context context) {
        // Reports pixels in the current orientation, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按包名启动应用,未安装时不做处理
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, and then nothing
        // starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
