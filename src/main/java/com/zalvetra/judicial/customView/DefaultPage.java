package com.zalvetra.judicial.customView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.activity.LoginActivity;
import com.zalvetra.judicial.utils.TGConfig;

/**
 * Covers a screen's content with a login prompt while logged out.
 */
public abstract class DefaultPage extends FrameLayout {

    public DefaultPage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_default_page, this, true);
        findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        // A tap on the page itself retries, e.g. after logging in elsewhere.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public abstract void refresh();

    /**
     * Logged in: hides the page and returns true. Logged out: shows the prompt and returns false.
     */
    public boolean showNoLoginLayout() {
        if (TGConfig.getIsLogin()) {
            setVisibility(GONE);
            return true;
        }
        setVisibility(VISIBLE);
        return false;
    }
}
