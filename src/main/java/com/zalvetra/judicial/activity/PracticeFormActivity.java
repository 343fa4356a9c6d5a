package com.zalvetra.judicial.activity;

import android.provider.Settings.Secure;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import butterknife.BindView;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.*;
import com.zhy.adapter.recyclerview.*;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.Observable;

public abstract class PracticeFormActivity<V, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_first)
    TextView etFirst;
    @BindView(R.id.btn_first)
    TextView btnFirst;
    @BindView(R.id.btn_second)
    TextView btnSecond;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    @Override
    protected P initPresenter() {
        return null;
    }

    void load(Observable<? extends BaseResult> o) {
        o.subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult r) {
                loaded(r);
            }

            @Override
            public void onFaild(String m) {
                onError(m);
            }
        }));
    }

    abstract void loaded(BaseResult r);

    <T> void rows(List<T> items) {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<T> a = new CommonAdapter<T>(this, R.layout.item_text, items) {
            @Override
            protected void convert(ViewHolder h, T t, int i) {
                h.setText(R.id.tv_text, row(t));
            }
        };
        a.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
                clicked(items.get(i), i);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder h, int i) {
                return false;
            }
        });
        rvList.setAdapter(a);
    }

    void clicked(Object item, int i) {
    }

    String row(Object item) {
        return (String) item;
    }

    String deviceId() {
        String id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
        return id == null ? "android" : id;
    }
}
