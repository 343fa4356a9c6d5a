/*
 * Reports a sent correction; the success callback carries no result object.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;

public interface CorrectView extends BaseView {
    void showSuccess();
}
