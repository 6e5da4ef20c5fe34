/*
 * Pairs a user id and a password, both strings, with direct accessors and no checks. Unlike the
 * int user ids in other classes, userId here is a String.
 */
package com.belvodex.syh.entites;

public class RandomLoginInfo {
    private String userId;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
