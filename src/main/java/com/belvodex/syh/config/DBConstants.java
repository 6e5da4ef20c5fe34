/*
 * Holds string keys and int codes as public static final fields, with no methods or mutable state.
 * Each is a compile-time constant, so Java copies its value into every class that uses it, and a
 * changed value only reaches those classes once they are recompiled.
 */
package com.belvodex.syh.config;

public class DBConstants
{
	public static final String SHARED_FLAG = "com.belvodex";

	/**
	 * All of the key strings below differ from one another, so no two constants here name the same
	 * entry; a new key should also use a string not already taken.
	 */
	public static final String SHARED_KEY_USERID = "userid";

	public static final String SHARED_KEY_KEY = "k1";

	public static final String DB_NAME = "heli.db";

	public static final String SHARED_KEY_PARTNER = "partner";

	public static final String SHARED_KEY_NAME = "name";

	public static final String SHARED_KEY_AVATAR = "avatar";

	public static final String SHARED_KEY_SIGN	= "sign";

	public static final String SHARED_KEY_ERROR	= "error";

	public static final String SHARED_KEY_TEAMCOUNT	= "team_count";

	public static final String SHARED_KEY_FIRST	= "first";

	public static final String SHARED_KEY_FIRST_DIALOG	= "first_dialog";

	public static final String SHARED_KEY_USER_CHANGE	= "user_change";

	public static final String SHARED_KEY_HELP_COUNT	= "help_count";

	public static final String SHARED_KEY_IP	= "ip";

	public static final String SHARED_KEY_STAMP_SERVER	= "server";

	public static final String SHARED_KEY_STAMP_LOCALE	= "locale";

	public static final String SHARED_KEY_FIRST_AUTHORISE	= "first_authorise";

	public static final String SHARED_KEY_TOKEN	= "token";

	public static final String SHARED_KEY_HELP_RELEASE_TIP	= "help_release_tip";

	public static final String SHARED_KEY_RELEASE	= "release_first";

	public static final String SHARED_KEY_CALL	= "call";

	public static final String SHARED_KEY_FIRST1 = "first1";

	public static final String SHARED_KEY_FIRST2 = "first2";

	public static final String SHARED_KEY_FIRST3 = "first3";

	public static final String SHARED_KEY_CATEGORY_SHOW = "category_show";

	public static final String SHARED_KEY_CATEGORY_HIDE	= "category_hide";

	public static final String SHARED_KEY_CHAT_CHANGE	= "chat_change";

	public static final String SHARED_KEY_PWD	= "pwd";

	public static final String SHARED_KEY_VIP_BLUE	= "vip_blue";

	public static final String SHARED_KEY_AREACODE	= "areacode";

	public static final String SHARED_KEY_PAGE_EDIT	= "page_edit";

	public static final String SHARED_KEY_PHONE	= "phone";

	public static final String SHARED_KEY_PUSH	= "push";


	/**
	 * Each int pair below is a two-state code. Values repeat across pairs (2 is both USER_SIGN_IN
	 * and CHANGE_YES), so a stored number only has meaning next to the key it was read from.
	 */
	public static final int USER_SIGN_OUT = 1; // 未登录/注销

	public static final int USER_SIGN_IN = 2; // 已登录

	public static final int CHANGE_YES = 2; // 已换绑

	public static final int CHANGE_NO = 1; // 未换绑

	/**
	 * This pair uses 9 and 10, not the 1 and 2 that most other pairs use, so a check against 1 or
	 * 2 matches neither.
	 */
	public static final int FIRST_YES = 9; // 非新用户

	public static final int FIRST_NO = 10; // 新用户

	public static final int HELP_RELEASE_YES = 1; // 已发布求助

	public static final int HELP_RELEASE_NO = 2; // 未发布求助

	/**
	 * FIRST_YES1, FIRST_YES2 and FIRST_YES3 all equal 5, and their NO partners all equal 6. A
	 * comparison gives the same result for any of them, so the key that was read decides which one
	 * applies.
	 */
	public static final int FIRST_YES1 = 5; // 非新用户

	public static final int FIRST_NO1 = 6; // 新用户

	public static final int FIRST_YES2 = 5; // 非新用户

	public static final int FIRST_NO2 = 6; // 新用户

	public static final int FIRST_YES3 = 5; // 非新用户

	public static final int FIRST_NO3 = 6;  // 新用户

	public static final int RELEASE_FIRST_YES = 1; // 新用户

	public static final int RELEASE_FIRST_NO = 2; // 非新用户

	public static final int PAGE_EDIT_YES = 1; // 筛选页修改（是）

	public static final int PAGE_EDIT_NO = 2; // 筛选页不修改（否）
}
