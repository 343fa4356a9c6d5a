/*
 * Envelope with result and message strings. TiKuResult and VersionBeen build on it instead of
 * BaseResult.
 */
package com.zalvetra.judicial.bean.result;

public class TGSMSCode {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
