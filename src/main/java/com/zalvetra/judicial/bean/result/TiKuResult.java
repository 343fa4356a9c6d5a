/*
 * TGSMSCode envelope with an extra string info.
 */
package com.zalvetra.judicial.bean.result;

public class TiKuResult extends TGSMSCode {
    private String info;

    public String getInfo() {
        return info;
    }
}
