/*
 * Fixes the order of setup and teardown for every screen. The layout is set and views are bound
 * before the presenter is made and attached, and initView runs last, so subclasses can use both
 * their views and p there. onDestroy runs in reverse: dialog dismissed, presenter detached,
 * bindings released. The class also fills BaseView's progress and error callbacks with one lazily
 * created ProgressDialog and a centred toast.
 */
package com.zalvetra.judicial.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalvetra.judicial.utils.TGCustomToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base for MVP screens: sets the layout, binds views, creates and attaches the presenter,
 * then calls initView.
 */
public abstract class BaseMVPActivity<V, P extends BasePresenter<V>> extends Activity implements BaseView {
    /**
     * Set in onCreate before initView, and null for screens whose initPresenter returns null.
     */
    protected P p;
    private Unbinder unbinder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        unbinder = ButterKnife.bind(this);
        p = initPresenter();
        // A screen that calls its models directly has no presenter.
        if (p != null) {
            // The cast is unchecked, so a subclass that has a presenter must itself implement V.
            p.attachView((V) this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        stopProgressDialog();
        if (p != null) {
            p.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void startProgressDialog(String msg, boolean cancelable) {
        // Shows nothing for a finishing activity, whose window is going away.
        if (isFinishing()) {
            return;
        }
        // Reused across calls, so a second call only updates the message and cancelable flag.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        // Skips show when the dialog is already up, so repeated calls leave one dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        // Safe to call with no dialog ever created or when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showProgress(String msg, boolean cancelable) {
        startProgressDialog(msg, cancelable);
    }

    @Override
    public void cancleProgress() {
        stopProgressDialog();
    }

    @Override
    public void onError(String msg) {
        // Errors go to a centred toast, and subclasses that want a dialog add their own callback.
        TGCustomToast.showInCenter(msg);
    }

    protected abstract int getLayoutResource();

    protected abstract P initPresenter();

    protected abstract void initView();
}
