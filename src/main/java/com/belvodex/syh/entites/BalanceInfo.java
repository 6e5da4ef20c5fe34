/*
 * Mutable holder for one balance entry: an action description, a description, an amount and a pay
 * time, all kept as text.
 */
package com.belvodex.syh.entites;

public class BalanceInfo {
    private String actionDesc;
    private String desc;
    /**
     * The amount is a String, so any arithmetic must parse it first.
     */
    private String money;
    private String payTime;

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

}
