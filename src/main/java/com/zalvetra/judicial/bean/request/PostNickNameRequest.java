/*
 * Request body with a user id and the user name to post for it.
 */
package com.zalvetra.judicial.bean.request;

public class PostNickNameRequest {
    private int userID;
    private String userName;

    public PostNickNameRequest(int userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
