package com.zalvetra.judicial.http;

import android.content.Context;

/**
 * Server addresses. BASE_URL is the one setting: the system property "judicial.server", or this
 * machine's stub server. Tests may assign it before the first request.
 */
public class Urls {
    public static String BASE_URL = System.getProperty("judicial.server", "http://127.0.0.1:8866/");
    /** No trailing slash: callers append "/bk/...". */
    public static String MWEB_BASE_URL = BASE_URL + "mweb";

    /**
     * An absolute http(s) address is returned as is; anything else is taken as relative to
     * MWEB_BASE_URL.
     */
    public static String getServerUrl(String src, Context context) {
        if (src == null) {
            return MWEB_BASE_URL;
        }
        String lower = src.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return src;
        }
        return src.startsWith("/") ? MWEB_BASE_URL + src : MWEB_BASE_URL + "/" + src;
    }
}
