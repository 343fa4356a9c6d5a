/*
 * Keeps the app's settings and signed-in user in one private SharedPreferences file, read and
 * written through static accessors that all reach the file through sp() and the stored application
 * context. Writes use apply(), so the value is visible to the next get at once and goes to disk in
 * the background. A missing key reads as 0, false, "" or an empty list. A downloaded PDF's path is
 * stored under one key per URL.
 */
package com.zalvetra.judicial.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvetra.judicial.bean.result.DirectoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and user, in one SharedPreferences file. init(Context) must run first
 * (TGApplication does it).
 */
public class TGConfig {
    /**
     * Changing this name points sp() at a new, empty file, and every stored value, the login
     * included, would then read as its default.
     */
    private static final String PREFS_NAME = "tg_config";
    /**
     * None of the fixed keys below starts with "pdf_", so a URL key can't overwrite one of them,
     * even the URL "userID".
     */
    private static final String PDF_PREFIX = "pdf_";
    /**
     * Only the application context is kept, so the static field holds no activity; it stays null
     * until init runs.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp() {
        // Before init, sContext is null and this throws NullPointerException; every getter and
        // setter here goes through this method.
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastOpenTime() {
        return sp().getLong("lastOpenTime", 0);
    }

    public static void setLastOpenTime(long time) {
        sp().edit().putLong("lastOpenTime", time).apply();
    }

    public static int getThisWeekOpenDays() {
        return sp().getInt("thisWeekOpenDays", 0);
    }

    /**
     * The name differs in case from the getter, but the key written is the same
     * "thisWeekOpenDays".
     */
    public static void setThisWeekOpendays(int days) {
        sp().edit().putInt("thisWeekOpenDays", days).apply();
    }

    public static int getDirectoryID2() {
        return sp().getInt("directoryID2", 0);
    }

    public static void setDirectoryID2(int id) {
        sp().edit().putInt("directoryID2", id).apply();
    }

    public static int getDirectoryID3() {
        return sp().getInt("directoryID3", 0);
    }

    public static void setDirectoryID3(int id) {
        sp().edit().putInt("directoryID3", id).apply();
    }

    public static String getDirectoryName3() {
        return sp().getString("directoryName3", "");
    }

    public static void setDirectoryName3(String name) {
        sp().edit().putString("directoryName3", name).apply();
    }

    public static List<DirectoryListBean.InfoBean> getDirectoryList3() {
        // The default is null, not "", so a list that was never saved can be told apart and
        // answered with a new empty list.
        String json = sp().getString("directoryList3", null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken subclass keeps the element type, so Gson builds InfoBean objects instead
        // of generic maps.
        List<DirectoryListBean.InfoBean> list = new Gson().fromJson(json, new TypeToken<List<DirectoryListBean.InfoBean>>() {
        }.getType());
        // setDirectoryList3(null) stores the text "null", which Gson reads back as null; this
        // turns that into an empty list too.
        return list == null ? new ArrayList<DirectoryListBean.InfoBean>() : list;
    }

    public static void setDirectoryList3(List<DirectoryListBean.InfoBean> list) {
        // The whole list is serialised and replaces the one stored before.
        sp().edit().putString("directoryList3", new Gson().toJson(list)).apply();
    }

    public static int getUserID() {
        // With no stored user this gives 0, and callers such as ErrorListModel send that 0 as is.
        return sp().getInt("userID", 0);
    }

    public static void setUserID(int userID) {
        sp().edit().putInt("userID", userID).apply();
    }

    public static boolean getIsLogin() {
        return sp().getBoolean("isLogin", false);
    }

    public static void setIsLogin(boolean isLogin) {
        sp().edit().putBoolean("isLogin", isLogin).apply();
    }

    public static String getMobile() {
        return sp().getString("mobile", "");
    }

    public static void setMobile(String mobile) {
        sp().edit().putString("mobile", mobile).apply();
    }

    public static String getUserName() {
        return sp().getString("userName", "");
    }

    public static void setUserName(String userName) {
        sp().edit().putString("userName", userName).apply();
    }

    public static String getUserAuthKey() {
        return sp().getString("userAuthKey", "");
    }

    public static void setUserAuthKey(String userAuthKey) {
        sp().edit().putString("userAuthKey", userAuthKey).apply();
    }

    public static String getUserTableId() {
        return sp().getString("userTableId", "");
    }

    /**
     * Saved path of the PDF downloaded from url, or "" when there is none.
     */
    public static String getPdf(String url) {
        // The key is "pdf_" plus the full URL, so URLs that differ only in their query get
        // separate entries; the stored path is returned without checking that the file exists.
        return sp().getString(PDF_PREFIX + url, "");
    }

    public static void setDownPdf(String url, String path) {
        // A second download of the same URL replaces the stored path.
        sp().edit().putString(PDF_PREFIX + url, path).apply();
    }
}
