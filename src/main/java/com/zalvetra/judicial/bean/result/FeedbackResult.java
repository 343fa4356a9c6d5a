/*
 * Reply whose info is a single boolean, read through isInfo.
 */
package com.zalvetra.judicial.bean.result;

public class FeedbackResult extends BaseResult {
    private boolean info;

    public boolean isInfo() {
        return info;
    }
}
