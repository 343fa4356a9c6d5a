/*
 * Screen callbacks for SMS codes: the check result, an error message for a dialog, and the resend
 * result.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TGSMSCode;

public interface CheckSmsCodeView extends BaseView {
    void showCheckResoult(TGSMSCode result);

    void showErroDialog(String message);

    void showSendResoult(BaseResult result);
}
