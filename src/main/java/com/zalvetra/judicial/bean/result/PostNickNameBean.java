/*
 * Reply whose info is a plain string rather than an object.
 */
package com.zalvetra.judicial.bean.result;

public class PostNickNameBean extends BaseResult {
    private String info;

    public String getInfo() {
        return info;
    }
}
