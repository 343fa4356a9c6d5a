package com.zalvetra.judicial.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.bean.result.LiveClassResult;
import com.zalvetra.judicial.mvp.presenter.LiveClassPresenter;
import com.zalvetra.judicial.mvp.view.LiveClassView;
import com.zalvetra.judicial.utils.TGConfig;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public class LiveClassActivity extends FormActivity<LiveClassView, LiveClassPresenter> implements LiveClassView {
    @Override
    protected LiveClassPresenter initPresenter() {
        return new LiveClassPresenter();
    }

    @Override
    protected void initView() {
        p.getLiveClass(TGConfig.getDirectoryID2());
    }

    @Override
    public void showLiveClass(final LiveClassResult result) {
        for (LiveClassResult.InfoBean live : result.getInfo()) {
            rows.add(live.getLiveName() + " " + live.getStartTime());
        }
        showRows().setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(new Intent(LiveClassActivity.this, LiveActivity.class)
                        .putExtra("liveId", result.getInfo().get(position).getLiveId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
