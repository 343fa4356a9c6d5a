/*
 * One callback for a page of ErrorListBean, the type both ErrorListModel lists return.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.ErrorListBean;

public interface ErrorListView extends BaseView {
    void showMyWrongList(ErrorListBean result);
}
