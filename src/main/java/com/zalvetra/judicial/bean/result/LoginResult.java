/*
 * Reply to a login. info holds the user id, user name, mobile number and userAuthKey. The fields
 * are only read, through getters, and never set in this class.
 */
package com.zalvetra.judicial.bean.result;

public class LoginResult extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int userID;
        private String userName;
        private String mobile;
        private String userAuthKey;

        public int getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserAuthKey() {
            return userAuthKey;
        }
    }
}
