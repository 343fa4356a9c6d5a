/*
 * Request body for SMS login: the mobile number, the code and a numeric app id.
 */
package com.zalvetra.judicial.bean.request;

public class SMSLoginRequest {
    private String mobile;
    private String code;
    private int appId;

    public SMSLoginRequest(String mobile, String code, int appId) {
        this.mobile = mobile;
        this.code = code;
        this.appId = appId;
    }
}
