/*
 * Receives the exam directory list that ChooseExamModel.getDirectory loads.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.DirectoryListBean;

public interface ChooseExamView extends BaseView {
    void showDirectory(DirectoryListBean result);
}
