/*
 * Shows one of three lists chosen by the TiKU_TYPE extra (1 when missing). Types 1 and 2 ask the
 * presenter, whose error list arrives in showMyWrongList, and any other type loads study records
 * through the model into loaded. row tells the two item kinds apart by type: error items show name
 * and count, and records show paper, score and time.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.ErrorListBean;
import com.zalvetra.judicial.bean.result.StudyRecordListBean;
import com.zalvetra.judicial.mvp.model.StudyRecordModel;
import com.zalvetra.judicial.mvp.presenter.ErrorListPresenter;
import com.zalvetra.judicial.mvp.view.ErrorListView;
import com.zalvetra.judicial.utils.TGConfig;

public class ViewPagerActivity extends FormActivity<ErrorListView, ErrorListPresenter> implements ErrorListView {
    @Override
    protected ErrorListPresenter initPresenter() {
        return new ErrorListPresenter();
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("TiKU_TYPE", 1);
        // type minus 1 picks the title, so 1 gives the first entry and 3 the last.
        setTitle(new String[]{"错题", "收藏", "答题记录"}[type - 1]);
        if (type == 1) {
            p.getErrorList(1, 20, 0, TGConfig.getDirectoryID3());
        } else if (type == 2) {
            p.getCollectList(1, 20, 2, TGConfig.getDirectoryID3());
        } else {
            // Only this branch uses load, so loaded can always cast to StudyRecordListBean.
            load(new StudyRecordModel().getStudyRecord(deviceId(), 1));
        }
    }

    @Override
    public void showMyWrongList(ErrorListBean result) {
        rows(result.getInfo());
    }

    @Override
    void loaded(BaseResult r) {
        rows(((StudyRecordListBean) r).getInfo());
    }

    @Override
    String row(Object item) {
        // Any item that is not an ErrorListBean.InfoBean is treated as a study record.
        if (item instanceof ErrorListBean.InfoBean) {
            ErrorListBean.InfoBean b = (ErrorListBean.InfoBean) item;
            return b.getName() + " (" + b.getNum() + ")";
        }
        StudyRecordListBean.InfoBean b = (StudyRecordListBean.InfoBean) item;
        return b.getPaperName() + " 答对" + b.getRightNum() + "/" + b.getTotalNum() + " " + b.getAddTime();
    }
}
