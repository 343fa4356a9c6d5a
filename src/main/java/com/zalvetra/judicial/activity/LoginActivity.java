package com.zalvetra.judicial.activity;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.*;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.request.SMSLoginRequest;
import com.zalvetra.judicial.bean.result.*;
import com.zalvetra.judicial.http.*;
import com.zalvetra.judicial.mvp.model.SMSLoginModel;
import com.zalvetra.judicial.utils.*;

public class LoginActivity extends BaseMVPActivity<BaseView, BasePresenter<BaseView>> {
    @BindView(R.id.et_first)
    TextView etFirst;
    @BindView(R.id.et_second)
    TextView etSecond;
    @BindView(R.id.btn_first)
    TextView btnFirst;
    @BindView(R.id.btn_second)
    TextView btnSecond;
    // Both replies: a LoginResult logs in, the code reply toasts.
    private TGOnHttpCallBack<BaseResult> reply = new TGOnHttpCallBack<BaseResult>() {
        public void onSuccessful(BaseResult r) {
            if (!"001".equals(r.getMsgCode())) {
                onError(r.getErrMsg());
            } else if (r instanceof LoginResult) {
                LoginResult.InfoBean user = ((LoginResult) r).getInfo();
                TGConfig.setIsLogin(true);
                TGConfig.setUserID(user.getUserID());
                TGConfig.setMobile(user.getMobile());
                TGConfig.setUserName(user.getUserName());
                TGConfig.setUserAuthKey(user.getUserAuthKey());
                finish();
            } else {
                TGCustomToast.showInCenter("验证码已发送");
            }
        }

        public void onFaild(String m) {
            onError(m);
        }
    };

    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    protected BasePresenter<BaseView> initPresenter() {
        return null;
    }

    protected void initView() {
        for (View v : new View[]{etFirst, etSecond, btnFirst, btnSecond}) {
            v.setVisibility(View.VISIBLE);
        }
        etFirst.setHint("手机号");
        etFirst.setInputType(InputType.TYPE_CLASS_PHONE);
        etSecond.setHint("验证码");
        btnFirst.setText("获取验证码");
        btnSecond.setText("登录");
    }

    @OnClick({R.id.btn_first, R.id.btn_second})
    public void onClick(View v) {
        String mobile = etFirst.getText().toString();
        String code = etSecond.getText().toString();
        if (mobile.isEmpty()) {
            onError("请输入手机号");
        } else if (v == btnFirst) {
            new SMSLoginModel().sendAgain(mobile).subscribe(new TGSubscriber<>(reply));
        } else if (code.isEmpty()) {
            onError("请输入验证码");
        } else {
            new SMSLoginModel().smsLogin(new SMSLoginRequest(mobile, code, 15)).subscribe(new TGSubscriber<>(reply));
        }
    }
}
