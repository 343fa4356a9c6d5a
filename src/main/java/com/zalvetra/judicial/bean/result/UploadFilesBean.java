/*
 * Reply whose info is a list of strings.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class UploadFilesBean extends BaseResult {
    private List<String> info;

    public List<String> getInfo() {
        return info;
    }
}
