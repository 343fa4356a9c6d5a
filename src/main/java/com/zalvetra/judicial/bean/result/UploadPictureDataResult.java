/*
 * Reply whose info is a single string.
 */
package com.zalvetra.judicial.bean.result;

public class UploadPictureDataResult extends BaseResult {
    private String info;

    public String getInfo() {
        return info;
    }
}
