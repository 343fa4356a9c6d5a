/*
 * Common reply envelope: a message code and an error message, both read through getters.
 */
package com.zalvetra.judicial.bean.result;

public class BaseResult {
    private String msgCode;
    private String errMsg;

    public String getMsgCode() {
        return msgCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
