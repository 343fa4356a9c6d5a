/*
 * Shows the app name, starts the config request and schedules the switch to MainActivity on a
 * Handler 1500 ms later. If the config arrives first, its welcome text replaces the name.
 * onDestroy clears the Handler, so a screen closed early does not open the home screen.
 */
package com.zalvetra.judicial.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BaseMVPActivity;
import com.zalvetra.judicial.bean.result.TgConfigBean;
import com.zalvetra.judicial.mvp.presenter.LauncherPresenter;
import com.zalvetra.judicial.mvp.view.LauncherView;

/**
 * Start screen: asks for the config, shows what came back and then opens the home screen, which
 * it does whether the config arrived or not.
 */
public class LauncherActivity extends BaseMVPActivity<LauncherView, LauncherPresenter> implements LauncherView {
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * Created on the UI thread, so the posted Runnable runs there as well.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResource() {
        return R.layout.item_text;
    }

    @Override
    protected LauncherPresenter initPresenter() {
        return new LauncherPresenter();
    }

    @Override
    protected void initView() {
        // Placeholder text until showConfig replaces it.
        tvText.setText(R.string.app_name);
        p.getConfig();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                // Finishing after the start removes the launcher from the back stack.
                finish();
            }
        }, 1500);
    }

    @Override
    public void showConfig(TgConfigBean result) {
        // A null info keeps the app name on screen.
        if (result.getInfo() != null) {
            tvText.setText(result.getInfo().getWelcome());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation, which would otherwise still open MainActivity after
        // leaving within 1500 ms.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
