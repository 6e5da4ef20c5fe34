/*
 * Holds string keys as public compile-time constants, with no behaviour or state. Most values are
 * camelCase, some are single lower-case words, and one starts with a capital letter. Java string
 * equality is exact, so each value must be kept letter for letter.
 */
package com.belvodex.syh.config;

public class JsonConstants
{
	public static final String JSON_KEY_PHONE = "phone";

	/**
	 * VipNum is the only value here that starts with a capital letter; vipNum would be a different
	 * key.
	 */
	public static final String JSON_KEY_VIPNUM = "VipNum";

	public static final String JSON_KEY_TOTAL = "total";

	// 余额
	public static final String JSON_KEY_AMOUNT = "amount";

	public static final String JSON_KEY_STATE = "state";

	public static final String JSON_KEY_TEAMCOUNT = "teamCount";

	public static final String JSON_KEY_NUM = "num";

	public static final String JSON_KEY_DATALIST = "dataList";

	public static final String JSON_KEY_FLAG = "flag";

	/**
	 * minPrice and maxPrice, like minValue and maxValue further down, are separate keys, one for
	 * each bound.
	 */
	public static final String JSON_KEY_MINPRICE = "minPrice";

	public static final String JSON_KEY_MAXPRICE = "maxPrice";

	public static final String JSON_KEY_CASHNUM = "cashNum";

	public static final String JSON_KEY_CITYAREACODE = "cityAreaCode";

	public static final String JSON_KEY_BUSINESSCARDSHOW = "businessCardShow";

	public static final String JSON_KEY_NORMAL = "normal";

	public static final String JSON_KEY_DETAIL = "detail";

	public static final String JSON_KEY_MAXVALUE = "maxValue";

	public static final String JSON_KEY_MINVALUE = "minValue";

	public static final String JSON_KEY_IDENTITYSTATE = "identityState";

	public static final String JSON_KEY_ORDERLIST = "orderList";

	public static final String JSON_KEY_PERSIONMOMENTS = "personalMoments";

	public static final String JSON_KEY_ORDERID = "orderId";

	// 已购项目数量
	public static final String JSON_KEY_BOUGHT = "bought";

	// 已拉入吧数量
	public static final String JSON_KEY_PULLED = "pulled";

	// 是否开始接听帮热线
	public static final String JSON_KEY_ISRECEIVECALL = "isReceiveCall";

	public static final String JSON_KEY_USERNUM = "userNum";

	public static final String JSON_KEY_ISDELETED = "isDeleted";

	// 赚取的推广次数
	public static final String JSON_KEY_EARNCOUNT = "earnCount";

	// 推广进度
	public static final String JSON_KEY_PROGRESSCOUNT = "progressCount";

	public static final String JSON_KEY_MAKEDEALCOUNT = "makeDealCount";

	public static final String JSON_KEY_TEAMID = "teamId";

	public static final String JSON_KEY_CONTACTS = "contacts";

	public static final String JSON_KEY_USERINFOVO = "userInfoVO";

	/**
	 * Several values do not echo the constant names: JSON_KEY_VERSION holds getLastVersion and
	 * JSON_KEY_RECOMMEND holds recommendApp. Searching for the words in a constant's name will not
	 * find its key string.
	 */
	public static final String JSON_KEY_VERSION = "getLastVersion";

	public static final String JSON_KEY_SUBSCRIBEID = "subscribeId";

	public static final String JSON_KEY_ISINFORMATIONCOMPLETE = "isInformationComplete";

	/**
	 * deleted and isDeleted (above) are two different keys, and neither stands in for the other.
	 */
	public static final String JSON_KEY_DELETED = "deleted";

	// 红包ID
	public static final String JSON_KEY_REDPACKETID = "redPacketId";

	public static final String JSON_KEY_RESOURCEID = "resourceId";

	public static final String JSON_KEY_TARGETUSERID = "targetUserId";

	public static final String JSON_KEY_ADDITIONALDATAMAP = "additionalDataMap";

	public static final String JSON_KEY_USERNAME = "userName";

	public static final String JSON_KEY_RECOMMEND = "recommendApp";

	public static final String JSON_KEY_RESOURCEORDERID = "resourceOrderId";

	public static final String JSON_KEY_PROJECTS = "projects";

	/**
	 * projects and industries are plural, so they differ from project and industry held by
	 * INTENT_PROJECT and INTENT_INDUSTRY in IntentConstants.
	 */
	public static final String JSON_KEY_INDUSTRIES = "industries";
}
