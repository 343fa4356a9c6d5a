/*
 * Request body pairing a mobile number string with a live id string.
 */
package com.zalvetra.judicial.bean.request;

public class MobileRequest {
    private String mobile;
    private String liveId;

    public MobileRequest(String mobile, String liveId) {
        this.mobile = mobile;
        this.liveId = liveId;
    }
}
