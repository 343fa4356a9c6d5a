package com.zalvetra.judicial.http;

import android.text.TextUtils;

import com.zalvetra.judicial.utils.DebugUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Helper class for creating JSON encapsulated HTTP parameters.
 * </p>
 */
public class TGHttpParameters {

    private ArrayList<String> mKeys = new ArrayList<String>();
    private ArrayList<Object> mValues = new ArrayList<Object>();

    /**
     * Add a parameter to the list of parameters.
     *
     * @param key   The name of the parameter.
     * @param value The value of the parameter.
     */
    public void add(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mKeys.add(key);
            mValues.add(value);
        }
    }

    /**
     * Add a parameter to the list of parameters.
     *
     * @param key   The name of the parameter.
     * @param array The array of the parameter.
     */
    public void add(String key, JSONArray array) {
        if (!TextUtils.isEmpty(key) && array != null) {
            mKeys.add(key);
            mValues.add(array);
        }
    }

    /**
     * 获取Json格式参数(GBK编码后Base64)
     */
    public String getJson(TGHttpParameters param) {
        String paramString = "";
        try {
            JSONObject jobj = new JSONObject();
            byte[] byteArray = new byte[0];
            try {
                for (int i = 0; i < param.size(); i++) {
                    jobj.put(param.getKey(i), param.getValue(i));
                }
                DebugUtil.i("okHttp--req", jobj.toString());
                byteArray = jobj.toString().getBytes("GBK");
            } catch (JSONException e) {
            }
            paramString = TGHttpBase64.encodeToString(byteArray);
            DebugUtil.i("okHttp--req--base64",paramString);
        } catch (Exception e) {
        }
        return paramString;
    }
    /**
     * 获取Json格式参数
     */
    public JSONObject getKaoShiJson(TGHttpParameters param) {
        JSONObject jobj = new JSONObject();
        try {
            for (int i = 0; i < param.size(); i++) {
                jobj.put(param.getKey(i), param.getValue(i));
            }
        } catch (Exception e) {
        }
        return jobj;
    }

    /**
     * 获取Json数组格式参数
     */
    public String getJsonArray(TGHttpParameters param) {
        String paramString = "";
        try {
            JSONArray jArray = new JSONArray();
            byte[] byteArray = new byte[0];
            try {
                for (int i = 0; i < param.size(); i++) {
                    JSONObject jobj = new JSONObject();
                    jobj.put(param.getKey(i), param.getValue(i));
                    jArray.put(jobj);
                }
                byteArray = jArray.toString().getBytes("GBK");
            } catch (JSONException e) {
            }
            paramString = TGHttpBase64.encodeToUrlEncodeString(byteArray);
        } catch (Exception e) {
        }
        return paramString;
    }

    /**
     * Add a parameter to the list of parameters.
     *
     * @param key   The name of the parameter.
     * @param value The value of the parameter.
     */
    public void add(String key, int value) {
        mKeys.add(key);
        mValues.add(String.valueOf(value));
    }

    /**
     * Add a parameter to the list of parameters.
     *
     * @param key   The name of the parameter.
     * @param value The value of the parameter.
     */
    public void add(String key, long value) {
        mKeys.add(key);
        mValues.add(String.valueOf(value));
    }

    /**
     * Removes an item from the list of parameters.
     *
     * @param key The key of the parameter to remove.
     */
    public void remove(String key) {
        int position = mKeys.indexOf(key);
        if (position >= 0) {
            mKeys.remove(position);
            mValues.remove(position);
        }
    }

    /**
     * Removes an item from the list of parameters.
     *
     * @param position The 0-based index of the item to remove.
     */
    public void remove(int position) {
        if (position < mKeys.size()) {
            mKeys.remove(position);
            mValues.remove(position);
        }
    }

    private int getLocation(String key) {
        if (mKeys.contains(key)) {
            return mKeys.indexOf(key);
        }
        return -1;
    }

    private String getKey(int position) {
        if (position >= 0 && position < mKeys.size()) {
            return mKeys.get(position);
        }
        return "";
    }

    /**
     * Returns the value for a desired parameter by name.
     *
     * @param key The name of the parameter to look-up.
     * @return The parameters value or null if the key was not found.
     */
    public String getValue(String key) {
        int position = getLocation(key);
        if (position >= 0 && position < mKeys.size()) {
            return (String) mValues.get(position);
        }
        return null;
    }

    private Object getValue(int position) {
        if (position >= 0 && position < mKeys.size()) {
            return mValues.get(position);
        }
        return null;
    }

    /**
     * Returns the number of parameters.
     *
     * @return The number of key-value pairs.
     */
    public int size() {
        return mKeys.size();
    }

    /**
     * Empties TGHttpParameters of all key-value pairs.
     */
    public void clear() {
        mKeys.clear();
        mValues.clear();
    }
}
