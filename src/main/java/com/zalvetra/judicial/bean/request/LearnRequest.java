/*
 * Request body naming a user, a class and a lesson by id, set once in the constructor.
 */
package com.zalvetra.judicial.bean.request;

public class LearnRequest {
    private int userId;
    private int classId;
    private int lessonId;

    public LearnRequest(int userId, int classId, int lessonId) {
        this.userId = userId;
        this.classId = classId;
        this.lessonId = lessonId;
    }
}
