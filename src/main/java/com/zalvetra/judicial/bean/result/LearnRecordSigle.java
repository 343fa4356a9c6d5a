/*
 * Reply whose info is a single int rather than an object.
 */
package com.zalvetra.judicial.bean.result;

public class LearnRecordSigle extends BaseResult {
    private int info;

    public int getInfo() {
        return info;
    }
}
