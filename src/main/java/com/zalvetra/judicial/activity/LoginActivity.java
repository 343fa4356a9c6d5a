/*
 * SMS login without a presenter. Both buttons call send, which checks the fields and passes a
 * model Observable to load: the first button asks for a code, the second logs in with mobile and
 * code. loaded tells the replies apart. A failed msg code shows the error, a LoginResult stores
 * the user in TGConfig and closes the screen, and any other success means the code was sent.
 */
package com.zalvetra.judicial.activity;

import android.text.InputType;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.request.SMSLoginRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.LoginResult;
import com.zalvetra.judicial.mvp.model.SMSLoginModel;
import com.zalvetra.judicial.utils.TGConfig;

public class LoginActivity extends FormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        show(etFirst, "手机号");
        // The phone input type brings up the numeric keypad for the mobile field.
        etFirst.setInputType(InputType.TYPE_CLASS_PHONE);
        show(etSecond, "验证码");
        show(btnFirst, "获取验证码");
        show(btnSecond, "登录");
    }

    @Override
    void onFirst() {
        send(true);
    }

    @Override
    void onSecond() {
        send(false);
    }

    /**
     * code picks the request. The mobile check runs first for both, and the code field is checked
     * only for login.
     */
    private void send(boolean code) {
        String mobile = text(etFirst);
        if (mobile.isEmpty()) {
            onError("请输入手机号");
        } else if (code) {
            load(new SMSLoginModel().sendAgain(mobile));
        } else if (text(etSecond).isEmpty()) {
            onError("请输入验证码");
        } else {
            // The 15 is passed through to the request unchanged.
            load(new SMSLoginModel().smsLogin(new SMSLoginRequest(mobile, text(etSecond), 15)));
        }
    }

    @Override
    void loaded(BaseResult r) {
        // Both response kinds pass this check first, so neither branch below sees a failed reply.
        if (!"001".equals(r.getMsgCode())) {
            onError(r.getErrMsg());
        } else if (r instanceof LoginResult) {
            LoginResult.InfoBean user = ((LoginResult) r).getInfo();
            // All session fields are written before finish, so any later read of TGConfig sees the
            // complete user.
            TGConfig.setIsLogin(true);
            TGConfig.setUserID(user.getUserID());
            TGConfig.setMobile(user.getMobile());
            TGConfig.setUserName(user.getUserName());
            TGConfig.setUserAuthKey(user.getUserAuthKey());
            finish();
        } else {
            // The only other reply on this screen is from sendAgain, so this branch confirms the
            // code request.
            toast("验证码已发送");
        }
    }
}
