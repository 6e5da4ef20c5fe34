/*
 * Gives each binding variable a fixed int id, 0 to 18 in alphabetical order with _all at 0.
 * DataBinderMapper's name table lists the same names at the same indexes, so adding or renumbering
 * an id means changing both places.
 */
package com.belvodex.syh;

/** Ids of the data binding variables (for setVariable), written by hand with the binding classes. */
public class BR {
    public static final int _all = 0;
    public static final int account = 1;
    public static final int activity = 2;
    public static final int bankCard = 3;
    public static final int hasItems = 4;
    public static final int imageEmpty = 5;
    public static final int loggedIn = 6;
    public static final int message = 7;
    public static final int officialContent = 8;
    public static final int officialNotice = 9;
    public static final int payWay = 10;
    public static final int price = 11;
    public static final int project = 12;
    public static final int resource = 13;
    public static final int service = 14;
    public static final int systemContent = 15;
    public static final int systemNotice = 16;
    public static final int user = 17;
    public static final int validator = 18;
}
