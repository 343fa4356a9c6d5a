/*
 * Small stand-in for com.zhy.adapter.recyclerview (CommonAdapter), which Maven Central doesn't
 * serve. It has only the members this app calls, written for this project.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A single-layout adapter: subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
