/*
 * Lists exam directories from the presenter. When one is tapped, it stores the directory id
 * through setDirectoryID2 and its children through setDirectoryList3, selects the first child, and
 * returns RESULT_OK to the caller.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.bean.result.DirectoryListBean.InfoBean;
import com.zalvetra.judicial.mvp.presenter.ChooseExamPresenter;
import com.zalvetra.judicial.mvp.view.ChooseExamView;
import com.zalvetra.judicial.utils.TGConfig;

import java.util.List;

public class ChooseExamActivity extends FormActivity<ChooseExamView, ChooseExamPresenter> implements ChooseExamView {
    @Override
    protected ChooseExamPresenter initPresenter() {
        return new ChooseExamPresenter();
    }

    @Override
    protected void initView() {
        p.getDirectory();
    }

    @Override
    public void showDirectory(DirectoryListBean r) {
        rows(r.getInfo());
    }

    @Override
    String row(Object item) {
        return ((InfoBean) item).getDirectoryName();
    }

    @Override
    void clicked(Object item, int position) {
        // The tapped entry's children become the subject list for the level stored next.
        List<InfoBean> subjects = ((InfoBean) item).getChildList();
        TGConfig.setDirectoryID2(((InfoBean) item).getDirectoryID());
        TGConfig.setDirectoryList3(subjects);
        // The first child becomes the selected subject, and its id and name are stored together so
        // they match.
        TGConfig.setDirectoryID3(subjects.get(0).getDirectoryID());
        TGConfig.setDirectoryName3(subjects.get(0).getDirectoryName());
        // The result is set only after every TGConfig write, so the caller reads the new
        // selection.
        setResult(RESULT_OK);
        finish();
    }
}
