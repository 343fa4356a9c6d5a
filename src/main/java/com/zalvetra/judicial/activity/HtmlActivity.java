/*
 * Full-screen WebView that loads the URL from the webview_url extra with JavaScript on and gives
 * page scripts an ActiveInterface named "android". A share entry is added to the menu only when
 * the WEBVIEW_SHARE_URL extra exists. Picking a menu item shares that URL with the page's current
 * title.
 */
package com.zalvetra.judicial.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.zalvetra.judicial.http.ActiveInterface;
import com.zalvetra.judicial.utils.UMShare;

public class HtmlActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl so it is already there when the first page loads.
        webView.addJavascriptInterface(new ActiveInterface(this), "android");
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
        setContentView(webView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().hasExtra("WEBVIEW_SHARE_URL")) {
            menu.add("分享");
        }
        // Returning true shows the menu, including when it has no share entry.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new UMShare(this).share(getIntent().getStringExtra("WEBVIEW_SHARE_URL"), webView.getTitle(), "");
        return true;
    }
}
