/*
 * Base for MVP fragments. onCreateView inflates the layout, binds views and registers with
 * EventBus if asked. It then builds the presenter, attaches this fragment as its view, and runs
 * initView, initData and initListener. Teardown is split: onDestroyView dismisses the progress
 * dialog, unregisters and unbinds, and onDestroy detaches the presenter so its subscriptions end.
 * It fills BaseView with one reused ProgressDialog and a centred toast.
 */
package com.zalvetra.judicial.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetra.judicial.utils.TGCustomToast;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base for MVP screens: binds views, creates and attaches the presenter, then calls
 * initView, initData and initListener in that order.
 */
public abstract class BaseMVPFragment<V, P extends BasePresenter<V>> extends Fragment implements BaseView {
    protected Context mContext;
    protected P p;
    private Unbinder unbinder;
    private ProgressDialog mProgressDialog;
    /**
     * True until the first onResume, so onFragmentFirstVisible runs once per fragment instance and
     * not on later resumes.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initPresenter must not return null, since attachView is called on it at once. The
        // presenter must exist before the init hooks below run.
        p = initPresenter();
        p.attachView((V) this);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        // The page start here and the page end in onPause bracket each visible period under the
        // simple class name. isNeedStatistics must give the same answer in both, or a start has no
        // matching end.
        if (isNeedStatistics()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedStatistics()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here because the dialog is built on the activity and must not outlive the
        // view.
        stopProgressDialog();
        // Matches the register in onCreateView, so isRegisterEventBus must not change its answer
        // in between.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachView();
        }
    }

    /**
     * Does nothing while detached from an activity. The dialog is created once and reused, so a
     * second call only updates the message and cancelability of the dialog already showing.
     */
    public void startProgressDialog(String msg, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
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
        TGCustomToast.showInCenter(msg);
    }

    public abstract P initPresenter();

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void initListener();

    protected abstract boolean isRegisterEventBus();

    protected abstract boolean isNeedStatistics();

    protected abstract void onFragmentFirstVisible();
}
