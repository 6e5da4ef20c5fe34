/*
 * Mutable holder for a contact entry with name, nickname, avatar, sort letters, a textual
 * isMyContact value, and two boolean flags.
 */
package com.belvodex.syh.entites;

public class ContactModel {
    private String name;
    private String nickName;
    private String avatar;
    private String sortLetters;
    /**
     * Held as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isMyContact;
    private boolean register;
    private boolean iswelcome;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getIsMyContact() {
        return isMyContact;
    }

    public void setIsMyContact(String isMyContact) {
        this.isMyContact = isMyContact;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    /**
     * The getter is named iswelcome() rather than isIswelcome(), so it does not pair with
     * setIswelcome under JavaBeans naming.
     */
    public boolean iswelcome() {
        return iswelcome;
    }

    public void setIswelcome(boolean iswelcome) {
        this.iswelcome = iswelcome;
    }

}
