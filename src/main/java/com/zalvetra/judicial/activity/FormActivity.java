package com.zalvetra.judicial.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BaseMVPActivity;
import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.utils.TGCustomToast;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Base of the screens on activity_form. */
public abstract class FormActivity<V, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_first)
    EditText etFirst;
    @BindView(R.id.et_second)
    EditText etSecond;
    @BindView(R.id.et_third)
    EditText etThird;
    @BindView(R.id.btn_first)
    TextView btnFirst;
    @BindView(R.id.btn_second)
    TextView btnSecond;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    List<String> rows = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    @OnClick(R.id.btn_first)
    void onFirst() {
    }

    @OnClick(R.id.btn_second)
    void onSecond() {
    }

    void show(TextView v, String s) {
        v.setVisibility(View.VISIBLE);
        if (v instanceof EditText) {
            v.setHint(s);
        } else {
            v.setText(s);
        }
    }

    String text(TextView v) {
        return v.getText().toString();
    }

    void toast(String msg) {
        TGCustomToast.showInCenter(msg);
    }

    boolean ok(BaseResult result, String msg) {
        boolean ok = "001".equals(result.getMsgCode());
        toast(ok ? msg : result.getErrMsg());
        return ok;
    }

    CommonAdapter<String> showRows() {
        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.item_text, rows) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_text, s);
            }
        };
        rvList.setAdapter(adapter);
        return adapter;
    }
}
