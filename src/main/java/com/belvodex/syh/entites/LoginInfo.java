/*
 * Holds login details: a numeric user id, a name, a token, a key, a second password string and a
 * first-login flag. Every accessor reads or writes its field directly, with no checks.
 */
package com.belvodex.syh.entites;

public class LoginInfo {
    /**
     * An int that defaults to 0. RandomLoginInfo keeps its user id as a String instead.
     */
    private int userid;
    private String name;
    private String token;
    private String key;
    private String openImPassword;
    /**
     * The field is isFirstLogin, but its accessors are isFirstLogin() and setFirstLogin, so by
     * bean naming the property is firstLogin.
     */
    private boolean isFirstLogin;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOpenImPassword() {
        return openImPassword;
    }

    public void setOpenImPassword(String openImPassword) {
        this.openImPassword = openImPassword;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

}
