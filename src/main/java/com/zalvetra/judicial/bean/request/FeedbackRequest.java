/*
 * Request body for feedback: mobile, class id and class type, the text and an email. All five are
 * fixed by the constructor and have no getters.
 */
package com.zalvetra.judicial.bean.request;

public class FeedbackRequest {
    private String mobile;
    private int classId;
    private int classType;
    private String content;
    private String email;

    public FeedbackRequest(String mobile, int classId, int classType, String content, String email) {
        this.mobile = mobile;
        this.classId = classId;
        this.classType = classType;
        this.content = content;
        this.email = email;
    }
}
