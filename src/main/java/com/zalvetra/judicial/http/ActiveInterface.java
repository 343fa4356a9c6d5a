/*
 * Exposes methods that page scripts in a WebView can call through @JavascriptInterface: open the
 * login screen, share a link, and save a picture from a URL into a folder under the public
 * Pictures directory. Every method works through the one Activity given to the constructor, which
 * it uses to start screens, post work to the UI thread, load images with Glide and send
 * broadcasts. The two methods that take an argument expect a JSON object string; when it does not
 * parse, the error is only printed and the call does nothing.
 */
package com.zalvetra.judicial.http;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvetra.judicial.activity.LoginActivity;
import com.zalvetra.judicial.utils.IOUtils;
import com.zalvetra.judicial.utils.TGCommonUtils;
import com.zalvetra.judicial.utils.TGConfig;
import com.zalvetra.judicial.utils.TGCustomToast;
import com.zalvetra.judicial.utils.UMShare;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *Describe: 支持活动的JS方法
 */
public class ActiveInterface {
    /**
     * The Activity every call acts on, kept for the object's lifetime, so an instance is tied to
     * one screen.
     */
    private Activity mActivity;

    public ActiveInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts LoginActivity only when TGConfig reports no login; when a user is already logged in
     * the call does nothing.
     */
    @JavascriptInterface
    public void ToLogin() {
        if (!TGConfig.getIsLogin()) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        }
    }
    /**
     * params is expected to look like {"url":..,"title":..,"description":..}; opt returns null for
     * a missing key, so absent fields reach UMShare as null.
     */
    @JavascriptInterface
    public void toShare(String params){
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = (String)jsonObject.opt("url");
            String title = (String)jsonObject.opt("title");
            String description = (String)jsonObject.opt("description");
            new UMShare(mActivity).share(url,title,description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void downCode(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            final String url = (String)jsonObject.opt("url");
            // getCanonicalPath resolves "." and ".." and can throw IOException, which is caught at
            // the end; images go into a TGIMG folder under public Pictures.
            final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getCanonicalPath()+"/TGIMG";
            final String fileName = TGCommonUtils.getNameFromUrl(url);
            // The joined file is canonicalized and compared with the folder plus a separator, so a
            // name taken from the URL such as "../x.png" that would resolve outside TGIMG ends the
            // call early. A null name skips this test.
            if (fileName != null && !new File(path, fileName).getCanonicalPath().startsWith(path + File.separator)) {
                return;
            }
            // JavascriptInterface calls arrive on a WebView background thread, so the Glide
            // request is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mActivity)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // This runs once the bitmap is decoded: the file is written,
                                    // then the media scanner is asked to index it so galleries
                                    // show it, then a toast names the folder. The scan URI is
                                    // built from path + "/" + fileName, the same location
                                    // savaBitmap was given.
                                    IOUtils.savaBitmap(resource,path,fileName);
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    File file = new File(path+"/"+fileName);
                                    Uri uri = Uri.fromFile(file);
                                    intent.setData(uri);
                                    mActivity.sendBroadcast(intent);
                                    TGCustomToast.showInCenter("图片已保存至"+path);
                                }
                            });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
