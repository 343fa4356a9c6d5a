/*
 * Same shape as TiKuKaoShiBean: a list of its InfoBean entries.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class TiKuKaoShiBeanOld extends BaseResult {
    private List<TiKuKaoShiBean.InfoBean> info;

    public List<TiKuKaoShiBean.InfoBean> getInfo() {
        return info;
    }
}
