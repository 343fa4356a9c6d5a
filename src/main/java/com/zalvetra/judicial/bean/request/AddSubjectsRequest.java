/*
 * Request body carrying a catalog id, a user id, a collect type and a level id, all fixed in the
 * constructor.
 */
package com.zalvetra.judicial.bean.request;

public class AddSubjectsRequest {
    private int catalogId;
    private int userId;
    private int collectType;
    private int levelId;

    public AddSubjectsRequest(int catalogId, int userId, int collectType, int levelId) {
        this.catalogId = catalogId;
        this.userId = userId;
        this.collectType = collectType;
        this.levelId = levelId;
    }
}
