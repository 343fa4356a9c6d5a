/*
 * Reply listing entries, each with an id, a name and a count num, on top of the BaseResult code
 * and message.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class ErrorListBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        private int num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
