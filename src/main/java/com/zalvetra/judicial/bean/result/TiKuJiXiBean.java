/*
 * Reply listing questions as TiKuKaoShiBean.InfoBean, the same shape as that reply.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class TiKuJiXiBean extends BaseResult {
    private List<TiKuKaoShiBean.InfoBean> info;

    public List<TiKuKaoShiBean.InfoBean> getInfo() {
        return info;
    }
}
