/*
 * Encodes bytes as single-line Base64 with Android's Base64 and can then URL-encode that text as
 * UTF-8, so it fits in a query string.
 */
package com.zalvetra.judicial.http;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TGHttpBase64 {
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToUrlEncodeString(byte[] data) {
        try {
            // URLEncoder turns Base64's "+", "/" and "=" into %2B, %2F and %3D.
            return URLEncoder.encode(encodeToString(data), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
