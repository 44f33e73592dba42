package com.garrovia.gehua.model;

/**
 * A broadband product of userIdMap.broadList: the fields of ProductList, plus the broadband userId
 * used to pause and resume it.
 */
public class BroadList extends ProductList {

    public String getUserId() {
        return userId;
    }

    /**
     * No setter is declared; this class never assigns userId.
     */
    private String userId;
}
