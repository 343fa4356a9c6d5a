package com.zalvetra.judicial.bean.result;

/**
 * The report of a submission, with the numbers of TestReportBean.
 */
public class TiKuTiJiaoResult extends BaseResult {
    private TestReportBean.InfoBean info;

    public TestReportBean.InfoBean getInfo() {
        return info;
    }
}
