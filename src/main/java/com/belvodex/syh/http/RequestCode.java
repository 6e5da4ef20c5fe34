/*
 * Names result codes as eight-digit strings: SUCCESS for a successful request, and the rest for
 * errors about system and parameters, signature, user state, bean balance, red packet answering,
 * arbitration, team membership and login.
 */
package com.belvodex.syh.http;

/**
 * The values are compile-time String constants, so Java inlines them into every class that uses
 * them, and a changed value needs those classes rebuilt. Compare codes with equals, not ==.
 * SYSTEM_IS_ERROR and PARAMETER_IS_ERROR hold the same string, so a returned code cannot tell them
 * apart and one switch cannot list both as cases.
 */
public class RequestCode {
	// 请求successcode
	public final static String SUCCESS = "10000000";
	// 系统错误
	public final static String SYSTEM_IS_ERROR = "99010207";
	// 参数错误
	public final static String PARAMETER_IS_ERROR = "99010207";
	// 签名错误
	public final static String SIGNATURE_IS_ERROR = "99010206";
	// 你是坏蛋
	public final static String YOU_ARE_AN_BAD_EGG = "99010205";
	// 用户信息未完善
	public final static String USER_INFO_NOT_COMPLETE = "99010096";
	// 用户被限制使用
	public final static String USER_IS_RESTRICTED = "99010095";
	// 用户被冻结
	public final static String USER_IS_FREEZED = "99010094";
	// 会员地币不足
	public final static String HELIBEAN_COUNT_NOT_ENOUGH = "99010097";
	// 普通会员联系人个数
	public final static String CONTACT_NORMAL_COUNT = "99010104";
	// vip会员联系人个数
	public final static String CONTACT_VIP_COUNT = "99010103";
	// 地币不足
	public final static String BEAN_NUM_NOT_ENOUGH = "20020010";
	// 地币不足
	public final static String BEAN_NUM_NOT_ENOUGH_ERROR = "99060009";
	// 当前账户已绑定手机号
	public final static String ACCOUNT_NOT_BIND_HELI = "99070107";
	// 余额不足
	public final static String BALANCE_NOT_ENOUGH = "99070035";
	// 会员不允许重复抢答
	public final static String REDBAG_OPEN_ANSWER_DEAL = "99070037";
	// 未抢答不可拆包
	public final static String REDBAG_OPEN_ANSWER_NO = "99070036";
	// 已有人抢答完（此消息所到页面会添加会员txt，全员文案统一为：超过500元的红包建议采用抢答拆包），文案：已有“$会员名”抢答不能拆包
	public final static String REDBAG_OPEN_ANSWER_OVER = "99070077";
	// 红包已领取完毕
	public final static String REDBAG_OVERDUE = "99070076";
	// 抢答拆包任务已完成或已过期
	public final static String REDBAG_TASK_COMPLETE = "99070059";
	// 会员""$会员名""抢答有效，不可报名办事
	public final static String PROJECT_NULL = "99000054";
	// 无权对该订单进行申请仲裁
	public final static String HELP_ARBITRATE = "99070097";
	// 普通会员只能创建会员 无法升级合伙人
	public final static String TEAM_CREATE_NORMAL = "99070001";
	// #合伙人团队只能邀请会员加入，无法接受普通会员加入#
	public final static String TEAM_JOIN_PARTNER = "99070016";
	// 合伙人只能创建合伙人或者会员名 无法升级vip
	public final static String TEAM_CREATE_PARTNER = "99070015";
	// #普通会员团队无法填写合伙人邀请码，您已加入团队
	public final static String TEAM_JOIN_NORMAL = "99070002";
	// #vip团队成员已满，无法加入$会员类型
	public final static String TEAM_MEMBER_MAX = "99070003";
	// vip只能创建vip团队
	public final static String TEAM_CREATE_VIP = "99070017";
	// #vip团队只能加入vip邀请码#
	public final static String TEAM_JOIN_VIP = "99070018";

	/**
	 * 用户登录失败
	 */
	public final static String USER_LOGIN_ERROR = "99010061";
}
