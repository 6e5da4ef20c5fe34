/*
 * Holds the client's server addresses and request field names as String constants, with no methods
 * and no mutable state. Most endpoint values are built by joining one of two host bases, URL_HTTP
 * for the API and URL_HTTP_M for the mobile web pages, to a relative path. The URL_KEY_ constants
 * hold bare field names rather than addresses. A few entries are format patterns with numbered
 * %n$s slots, or prefixes that end in "=" or "/" so that callers can append a value. Every field
 * is a constant expression, so javac copies its value into each class that reads it, and an edit
 * here takes effect there only after that class is recompiled.
 */
package com.belvodex.syh.config;

/**
 * Every member is a static final String, so reading a value needs no instance and no setup call,
 * and there is no call order to keep.
 */
public class UrlConstants {
    public static final String URL_HTTP                         = "http://mobile.service.example/";
    public static final String URL_HTTP_M                       = "http://m.service.example/";
    /**
     * Field-name constants start here. Each value is a bare word with no host or separator, used
     * as a key when request fields are assembled. Spelling and letter case must match exactly what
     * the server reads, since nothing here normalises them.
     */
    public static final String URL_KEY_TOKEN                    = "token";
    /**
     * The value is opaque and is used verbatim. Nothing in this class derives or checks it, so it
     * has to stay byte for byte as written.
     */
    public static final String URL_KEY_HEADER                   = "nsVnNluE";
    public static final String URL_KEY_ADDRESS                  = "address";
    public static final String URL_KEY_APPLY_ID                 = "applyId";
    /**
     * Go by the value: the field sent is "alipayAccount". URL_KEY_UNIPAY_AMOUNT follows the same
     * pattern with "unionpayAccount".
     */
    public static final String URL_KEY_ALIPAY_AMOUNT            = "alipayAccount";
    public static final String URL_KEY_AMOUNT                   = "amount";
    public static final String URL_KEY_ANNOUNCEMENT             = "announcement";
    public static final String URL_KEY_ANSWER_ID                = "answerUserId";
    public static final String URL_KEY_AREA_CODE                = "areaCode";
    /**
     * "areaId" is also the query name in the fourth slot of URL_WAP_NEAR_SEARCH, so a value sent
     * under this key and one formatted into that page use the same field name.
     */
    public static final String URL_KEY_AREA_ID                  = "areaId";
    public static final String URL_KEY_AUDITSTATUS              = "auditStatus";
    public static final String URL_KEY_AVATAR                   = "avatar";
    public static final String URL_KEY_AVATAR_IMG               = "avatarImage";
    public static final String URL_KEY_BACK_PIC                 = "backPicUrl";
    public static final String URL_KEY_BIRTH                    = "birthYear";
    /**
     * Go by the value: the field sent is "areaMeasure". It is also the query name in the eighth
     * slot of URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_BUILD                    = "areaMeasure";
    public static final String URL_KEY_BUSINESSCARD             = "businessCard";
    public static final String URL_KEY_CATEGORY_CONTENT         = "categoryContent";
    /**
     * "categoryId" matches the third query name in URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_CATEGORYID               = "categoryId";
    public static final String URL_KEY_CERIFY_PIC               = "cerifyPicUrl";
    public static final String URL_KEY_CHANNEL                  = "channel";
    public static final String URL_KEY_CITY_NAME                = "cityName";
    public static final String URL_KEY_COMPANY                  = "company";
    public static final String URL_KEY_CONTACT                  = "contact";
    public static final String URL_KEY_CONTENT                  = "content";
    public static final String URL_KEY_COPYTOHALL               = "copyToHall";
    public static final String URL_KEY_COUNT                    = "count";
    /**
     * This holds the same string as URL_KEY_COUNT, so either constant produces the identical field
     * name "count".
     */
    public static final String URL_KEY_PAGE_COUNT               = "count";
    public static final String URL_KEY_DATANUM                  = "dataNum";
    public static final String URL_KEY_DECLARATION              = "declaration";
    public static final String URL_KEY_DEGREEID                 = "degreeId";
    public static final String URL_KEY_DEVICE                   = "device";
    public static final String URL_KEY_DEVICE_BRAND             = "deviceBrand";
    public static final String URL_KEY_DEVICEID                 = "deviceId";
    public static final String URL_KEY_DNAME                    = "dName";
    public static final String URL_KEY_ECHOSTR                  = "echostr";
    public static final String URL_KEY_EMAIL                    = "email";
    public static final String URL_KEY_ERROR                    = "errMsg";
    public static final String URL_KEY_FLAG                     = "flag";
    public static final String URL_KEY_FLAGID                   = "flagId";
    public static final String URL_KEY_FRONT_PIC                = "frontPicUrl";
    public static final String URL_KEY_FULL_PIC                 = "fullPicUrl";
    public static final String URL_KEY_HAUNT                    = "haunt";
    /**
     * Opaque value, used as is like URL_KEY_HEADER. Keep its exact letters and case.
     */
    public static final String URL_KEY_HEADER_USERID            = "MNx9jqQO";
    public static final String URL_KEY_HELP                     = "help";
    public static final String URL_KEY_HELP_OTHER               = "supportHelpOther";
    public static final String URL_KEY_ID_CARD                  = "cardNum";
    public static final String URL_KEY_ID                       = "id";
    public static final String URL_KEY_IDS                      = "ids";
    public static final String URL_KEY_IMAGES                   = "images";
    public static final String URL_KEY_IMAGEURLLIST             = "imageUrlList";
    /**
     * Go by the value: the field sent is "postfix".
     */
    public static final String URL_KEY_IMAGE_TYPE               = "postfix";
    public static final String URL_KEY_INDUSTRY                 = "industry";
    public static final String URL_KEY_INDUSTRYID               = "industryId";
    public static final String URL_KEY_INVESTEDAMOUNT           = "investedAmount";
    public static final String URL_KEY_ISASSORT                 = "isAssort";
    public static final String URL_KEY_ISPROXY                  = "isProxy";
    public static final String URL_KEY_ISRECEIVECALL            = "isReceiveCall";
    public static final String URL_KEY_ISSHARED                 = "isShared";
    public static final String URL_KEY_KEY                      = "key";
    public static final String URL_KEY_LATITUDE                 = "latitude";
    public static final String URL_KEY_LONGITUDE                = "longitude";
    public static final String URL_KEY_MEMBERIDS                = "memberIds";
    public static final String URL_KEY_MISSION_ANSWER_ID        = "missionRewardAnswerId";
    public static final String URL_KEY_MISSION_ID               = "missionRewardId";
    public static final String URL_KEY_MOBILE                   = "mobile";
    public static final String URL_KEY_MOMENTID                 = "momentId";
    /**
     * Go by the value: the field sent is "investmentAmount", the query name in the ninth slot of
     * URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_MONEY                    = "investmentAmount";
    public static final String URL_KEY_NAME                     = "name";
    public static final String URL_KEY_NEWPHONE                 = "newPhone";
    public static final String URL_KEY_NEWPWD                   = "newPwd";
    public static final String URL_KEY_NEWSID                   = "newsId";
    public static final String URL_KEY_NICKNAME                 = "nickname";
    public static final String URL_KEY_NOTACCEPT                = "notAcceptApplication";
    public static final String URL_KEY_NUM                      = "num";
    public static final String URL_KEY_OLDPWD                   = "oldPwd";
    public static final String URL_KEY_OPENIM_ID                = "openImId";
    /**
     * The value differs from URL_KEY_OPENIM_ID only by a trailing capital S. Field names are
     * compared by exact string, so the two are separate fields and are not interchangeable.
     */
    public static final String URL_KEY_OPENIM_IDS               = "openImIdS";
    public static final String URL_KEY_OUTLINE                  = "outline";
    public static final String URL_KEY_OWNERNAME                = "ownerName";
    /**
     * "page", "pageNum" and the later "start" and "startIndex" are four distinct paging names.
     * Each endpoint reads its own one, so swapping them sends a value the server will not pick up.
     */
    public static final String URL_KEY_PAGE                     = "page";
    public static final String URL_KEY_PAGE_NUM                 = "pageNum";
    public static final String URL_KEY_PAGE_SIZE                = "pageSize";
    public static final String URL_KEY_PARENT_CODE              = "parentCode";
    public static final String URL_KEY_PARTNER_HELP             = "isFromPartnerApplication";
    public static final String URL_KEY_PASSWORD                 = "password";
    public static final String URL_KEY_PAY_BANK                 = "unionpayOpeningBank";
    /**
     * "cellphone" and "phone" (URL_KEY_PHONE_NUM) are different strings and therefore different
     * fields.
     */
    public static final String URL_KEY_PHONE                    = "cellphone";
    public static final String URL_KEY_PHONE_NUM                = "phone";
    public static final String URL_KEY_PLATFORM                 = "platform";
    public static final String URL_KEY_POSITION_ID              = "positionId";
    public static final String URL_KEY_POSITION_NAME            = "positionName";
    public static final String URL_KEY_PRICE                    = "price";
    public static final String URL_KEY_PRODUCT_NEW              = "newProductName";
    public static final String URL_KEY_PROJECTID                = "projectId";
    public static final String URL_KEY_PROJECTNAME              = "projectName";
    public static final String URL_KEY_PROJECTIDS               = "projectIds";
    public static final String URL_KEY_PROJECTIMAGES            = "projectImages";
    public static final String URL_KEY_PROJECTTYPE              = "projectType";
    public static final String URL_KEY_PROMISE                  = "myPromise";
    public static final String URL_KEY_PROVINCE_NAME            = "provinceName";
    public static final String URL_KEY_PUBLISH_DATE             = "publishDate";
    public static final String URL_KEY_PWD                      = "pwd";
    public static final String URL_KEY_Q                        = "q";
    public static final String URL_KEY_REALNAME                 = "realName";
    public static final String URL_KEY_REDBAG_AMOUNT            = "redPacketAmount";
    public static final String URL_KEY_REDBAG_ANSWER            = "answer";
    public static final String URL_KEY_REDBAG_AREA              = "areaIds";
    /**
     * URL_KEY_REPORT_PROJECT_CONTENT also holds "description", so both constants produce the same
     * field name.
     */
    public static final String URL_KEY_REDBAG_DESCRIPTION       = "description";
    public static final String URL_KEY_REDBAG_ID                = "redPacketId";
    public static final String URL_KEY_REDBAG_NUM               = "redPacketNum";
    public static final String URL_KEY_REDBAG_PERIOD            = "period";
    public static final String URL_KEY_REDBAG_PICS              = "pics";
    public static final String URL_KEY_REDBAG_PICURLS           = "picUrls";
    public static final String URL_KEY_REDBAG_TYPE              = "missionRewardType";
    public static final String URL_KEY_REDBAG_TYPE_OTHER        = "missionRewardTypeName";
    public static final String URL_KEY_REFUSE_REASON            = "refuseReason";
    public static final String URL_KEY_REMIND_MEMBER            = "momentsNotification";
    public static final String URL_KEY_REMIND_REVIEW            = "commentNotification";
    public static final String URL_KEY_REMIND_TEAM              = "chatMsgNotification";
    public static final String URL_KEY_REPORT_PROJECT_CONTENT   = "description";
    public static final String URL_KEY_REPORT_PROJECT_TYPE      = "reportReasonId";
    public static final String URL_KEY_REPORT_USER_TYPE         = "accuseType";
    public static final String URL_KEY_RESOURCEID               = "resourceId";
    public static final String URL_KEY_RESOURCESELL_ORDERID     = "resourceSellOrderId";
    public static final String URL_KEY_RESOURCESELLID           = "resourceSellId";
    public static final String URL_KEY_RESOURCESELLIDS          = "resourceSellIds";
    public static final String URL_KEY_RESOURCE_ORDERID         = "resourceOrderId";
    public static final String URL_KEY_REWARD_ID                = "rewardUserId";
    public static final String URL_KEY_SCORE                    = "score";
    public static final String URL_KEY_SELECTPROJECTS           = "selectProjects";
    public static final String URL_KEY_SEX                      = "sex";
    public static final String URL_KEY_SHARE_CHANNEL            = "shareChannel";
    public static final String URL_KEY_SHARE_REPLY_USERID       = "replyUserId";
    public static final String URL_KEY_SHARE_TRANSMITID         = "transmitId";
    public static final String URL_KEY_SHARE_TYPE               = "shareType";
    public static final String URL_KEY_SHARINGCHANNEL           = "sharingChannel";
    public static final String URL_KEY_SIGNATURE                = "signature";
    public static final String URL_KEY_STAGE_OTHER              = "stageNameOther";
    /**
     * "stageId" matches the fifth query name in URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_STAGEID                  = "stageId";
    public static final String URL_KEY_START                    = "start";
    public static final String URL_KEY_STARTINDEX               = "startIndex";
    public static final String URL_KEY_SUBSCRIBE_ID             = "subscribeId";
    public static final String URL_KEY_TARGETUSERID             = "targetUserId";
    public static final String URL_KEY_TEAM_APPLY               = "joinReason";
    public static final String URL_KEY_TEAM_CONDITION           = "joinCondition";
    public static final String URL_KEY_TEAM_NAME                = "teamName";
    public static final String URL_KEY_TEAM_PROJECTID           = "teamProjectId";
    public static final String URL_KEY_TEAM_RULE                = "joinRule";
    /**
     * The capital S in "timeStamp" is part of the name, and a lower-case spelling would be a
     * different field.
     */
    public static final String URL_KEY_TIMESTAMP                = "timeStamp";
    /**
     * "startTime" and "updateTime" are also the seventh and sixth query names in
     * URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_TIME_START               = "startTime";
    public static final String URL_KEY_TIME_UPDATE              = "updateTime";
    public static final String URL_KEY_TITLE                    = "title";
    public static final String URL_KEY_TEAMID                   = "teamId";
    public static final String URL_KEY_TYPE                     = "type";
    public static final String URL_KEY_UNIPAY_AMOUNT            = "unionpayAccount";
    public static final String URL_KEY_USER                     = "identity";
    /**
     * "userId" is the first query name in URL_WAP_NEAR_SEARCH and URL_WAP_RECHARGE, and it also
     * ends the prefixes URL_WAP_PARTNER and URL_WAP_PAY.
     */
    public static final String URL_KEY_USERID                   = "userId";
    public static final String URL_KEY_VERIFY                   = "smsCode";
    public static final String URL_KEY_VERSION                  = "appVersion";
    /**
     * "word" matches the second query name in URL_WAP_NEAR_SEARCH.
     */
    public static final String URL_KEY_WORD                     = "word";


    public static final String URL_WAP_PARTNER_EXPLANATION      = URL_HTTP + "/app/partner/instructions";
    public static final String URL_WAP_PARTNER                  = URL_HTTP + "app/partner/forward?userId=";
    /**
     * This is a prefix like URL_WAP_PARTNER: append the user id directly after "userId=".
     */
    public static final String URL_WAP_PAY                      = URL_HTTP + "app/unionalipay/heliBean?userId=";
    public static final String URL_WAP_PROMISE                  = URL_HTTP + "app/resources/help";
    public static final String URL_WAP_RECHARGE                 = URL_HTTP + "app/unionalipay/package?userId=%1$s&amount=%2$s";
    /**
     * Ten numbered slots, filled in order by the arguments to String.format. %1$s takes the first
     * argument and %10$s the tenth. If fewer than ten arguments are passed, String.format throws
     * MissingFormatArgumentException when it reaches the first slot with no argument. Values go in
     * verbatim, so a search word containing "&", "=" or spaces must be encoded first, or it breaks
     * the query apart.
     */
    public static final String URL_WAP_NEAR_SEARCH              = URL_HTTP + "app/projectSecond/searchWap?userId=%1$s&word=%2$s&categoryId=%3$s&areaId=%4$s&stageId=%5$s&updateTime=%6$s&startTime=%7$s&areaMeasure=%8$s&investmentAmount=%9$s&isSaveSubscription=%10$s";
    /**
     * Both slots sit in the path rather than the query. String.format(URL_WAP_HELI_HELP, "a", "b")
     * ends in "heliSecretary/a/b", so neither value may contain a slash.
     */
    public static final String URL_WAP_HELI_HELP                = URL_HTTP + "app/resources/heliSecretary/%1$s/%2$s";
    public static final String URL_WAP_HELP_SHARE               = URL_HTTP + "app/resources/forward/%1$s";
    public static final String URL_WAP_VIP_BLUE                 = URL_HTTP + "/app/resources/vip2/list";
    /**
     * The host is written out in full rather than built from URL_HTTP_M. Changing URL_HTTP_M does
     * not move this or the other literal m.service.example addresses next to it or in
     * INDEX_MEMBER.
     */
    public static final String URL_WAP_COPARTNER                = "http://m.service.example/copartner/self";
    /**
     * One path slot after "vip3Discount/", filled with String.format in the same way as
     * URL_WAP_HELP_SHARE.
     */
    public static final String URL_WAP_COPARTNER_RECOMMON       = "http://m.service.example/pay/vip3Discount/%1$s";
    public static final String URL_WAP_CITY_COPARTNER_INFO      = "http://m.service.example/copartner/advertisement/city/subordinates";
    public static final String URL_WAP_COPARTNER_INFO           = "http://m.service.example/copartner/advertisement/subordinates";

    /**
     * Also a full literal on the mobile web host, independent of URL_HTTP_M.
     */
    public static final String INDEX_MEMBER                     = "http://m.service.example/pay/vip";
    /**
     * From here most entries are complete URLs that can be requested as is. The exceptions are
     * those that end in "=" or "/", which expect the caller to append a value.
     */
    public static final String URL_LOGIN                        = URL_HTTP + "app/user/login";// 登录
    public static final String URL_UPLOAD_IMG					= URL_HTTP + "fastdfs/file/thumbnail";//上传图片
    public static final String URL_REGISTER				        = URL_HTTP + "app/user/simpleRegister";// 注册
    public static final String URL_RECOMMENDAPP	                = URL_HTTP + "app/setting/recommendApp";//推荐app(id)
    public static final String URL_LOGIN_OUT					= URL_HTTP + "app/user/logout";//退出登录
    /**
     * URL_IDENTITY_STATE holds the same address, so both constants reach the same endpoint.
     */
    public static final String URL_PAGE_CARD					= URL_HTTP + "app/user/queryUserInfo";//获取用户名片
    public static final String URL_PAGE_CARD_UPDATE				= URL_HTTP + "app/user/updateBusinessCard";//更新用户名片
    public static final String URL_IDENTITY_STATE				= URL_HTTP + "app/user/queryUserInfo";
    public static final String URL_ACCOUNT						= URL_HTTP + "app/user/checkCellphone";
    public static final String URL_GETINDUSTRY					= URL_HTTP + "app/common/getIndustrys";//获取行业分类
    public static final String URL_UPDATE_USER					= URL_HTTP + "app/user/updateUserSecond";//更新用户信息
    /**
     * The three send paths share the suffixes register, changePhone and findPwd with the three
     * check paths that follow. Renaming one suffix on the server means updating its pair here too.
     */
    public static final String URL_GETCODE_REGISTER				= URL_HTTP + "app/user/sendSmsCode/register";//注册获取验证码
    public static final String URL_GETCODE_CHANGE				= URL_HTTP + "app/user/sendSmsCode/changePhone";//修改获取验证码
    public static final String URL_GETCODE_FIND					= URL_HTTP + "app/user/sendSmsCode/findPwd";//找回密码获取验证码
    public static final String URL_VALIDATECODE_REGISTER		= URL_HTTP + "app/user/checkSmsCode/register";//注册校验验证码
    public static final String URL_VALIDATECODE_CHANGE			= URL_HTTP + "app/user/checkSmsCode/changePhone";//修改校验验证码
    public static final String URL_VALIDATECODE_FIND			= URL_HTTP + "app/user/checkSmsCode/findPwd";//找回密码校验验证码
    /**
     * Unlike the check paths above, which carry a purpose suffix, this endpoint is a single path
     * with no suffix.
     */
    public static final String URL_USER_CHECK_SMSCODE_AND_USERID = URL_HTTP + "app/user/checkSmsCodeAndReturnUserId";
    /**
     * Uses the suffix bindOpenId under sendSmsCode, the same pattern as the three send paths
     * above.
     */
    public static final String URL_USER_SEND_SMSCODE			= URL_HTTP + "app/user/sendSmsCode/bindOpenId";
    public static final String URL_USER_THIRD_LOGIN				= URL_HTTP + "app/user/thirdPartyLogin";
    public static final String URL_REMARK_NAME					= URL_HTTP + "app/user/addRemarkName";//备注名称
    public static final String URL_RESET_FIND					= URL_HTTP + "app/user/resetPwd";//找回密码
    public static final String URL_ADD_CONTACT					= URL_HTTP + "app/user/addContactsN";//加入通讯录
    public static final String URL_BATCH_ADD_CONTACT			= URL_HTTP + "app/user/batchAddContacts";
    public static final String URL_REMOVE_CONTACT				= URL_HTTP + "app/user/removeContacts";//移除通讯录
    public static final String URL_GETUSER						= URL_HTTP + "app/user/getUser";//获取自己的用户信息(含手机号码)
    public static final String URL_GETUSEROTHER					= URL_HTTP + "app/user/getOtherUser";//获取别人的用户信息(不含手机号码)
    public static final String URL_PHONE_CALL					= URL_HTTP + "app/user/makeCall";//拨打电话
    public static final String URL_PHONE_CALL_RECEIVE			= URL_HTTP + "app/user/updateReceiveCallSetting";//接听设置
    public static final String URL_GET_PHONE	   				= URL_HTTP + "app/user/queryMobilePhone";//获取电话号码
    public static final String URL_PHONE_PERMISSION				= URL_HTTP + "app/user/checkPhoneCallPermission";//拨打电话权限
    public static final String URL_PWD_CHANGE					= URL_HTTP + "app/user/changePwd";//修改密码
    public static final String URL_PHONE_CHANGE					= URL_HTTP + "app/user/updatePhone";//修改电话号码
    public static final String URL_UPLOAD_LBS					= URL_HTTP + "app/user/uploadUserLBS";//上传地理信息
    public static final String URL_FANS_COUNT					= URL_HTTP + "app/user/queryFansNum";//粉丝数
    public static final String URL_FANS_LIST					= URL_HTTP + "app/user/queryFans";//粉丝列表
    public static final String URL_LOADING_AD					= URL_HTTP + "app/setting/getBeforeFrontPageAD";//广告1
    public static final String URL_FOUND_AD						= URL_HTTP + "app/setting/getFindAD";//发现广告
    /**
     * Built on URL_HTTP_M, so it points at the mobile web pages rather than the API host.
     */
    public static final String URL_FOUND_ACTIVITY				= URL_HTTP_M + "team/find/list";//发现活动
    public static final String URL_FOUND_NEW					= URL_HTTP + "app/user/queryFindReadedInfo";//发现时光轴上有没有人向我发出求助
    public static final String URL_FOUND_NEW_CHANGE				= URL_HTTP + "app/user/setFindInfoReaded";//发现右上角标识更新为已读
    /**
     * No trailing slash, so text appended directly would join the word "team". URL_TEAM_DETAIL_M
     * is the variant that ends in a slash.
     */
    public static final String URL_FOUND_TEAM					= URL_HTTP_M + "team";//H5发现团队页面
    public static final String URL_FOUND_INVITE_SMS				= URL_HTTP + "app/user/inviteSms";//邀请短信
    public static final String URL_AREA_FOR_BAIDU				= "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_MAP_AK&ip=";//百度服务器ip请求获取城市编码
    public static final String URL_SYTEM						= URL_HTTP + "app/setting/getIpAndDateTime";//系统时间
    public static final String URL_VERSION						= URL_HTTP + "app/setting/getLastVersion";
    public static final String URL_UPLOAD_ERROR					= URL_HTTP + "app/setting/sendErrMsg";
    public static final String URL_FOUND_CHECK_CONTACT			= URL_HTTP + "app/user/checkMobileContact";//号码是否被添加过
    public static final String URL_FOUND_ADD_CONTACT			= URL_HTTP + "app/user/addMobileContact";//添加手机通讯录
    public static final String URL_MINE_TASK					= URL_HTTP_M + "h5" + "/#/activity";//我的任务
    /**
     * Same form as URL_MINE_TASK, with the fragment route "/#/task" under "h5".
     */
    public static final String URL_TASK_CENTER					= URL_HTTP_M + "h5" + "/#/task";//赚点荟
    public static final String URL_ACTIVITY_MINE				= URL_HTTP_M + "team" + "/activity/mine";//我的活动
    public static final String URL_UPDATE_USER_NEW				= URL_HTTP + "app/user/updateUserWithEmail";//个人信息
    public static final String URL_COPARTNER_READ				= URL_HTTP + "app/user/setPartnerRead";//点击合伙人须知
    public static final String URL_CATEGORY_UPDATE				= URL_HTTP + "app/projectSecond/saveCategories";//找项目选项不感兴趣
    public static final String URL_TASK_AD    					= URL_HTTP + "app/setting/getTaskPageBannerAD";//任务页面广告
    public static final String URL_PROJECT_AD					= URL_HTTP + "app/setting/getProjectListAD";//项目列表页面广告
    public static final String URL_HELP_AD						= URL_HTTP + "app/setting/getResourceAD";//资源广告
    public static final String URL_UPDATE_AUTHOR_CARD           = URL_HTTP + "app/user/updateCerifyPicUrl";//更新实名认证图片
    public static final String URL_SAVE_ID_INFO                 = URL_HTTP + "app/user/saveIdentityInfo";//保存身份证信息
    public static final String URL_QUERY_ID_INFO                = URL_HTTP + "app/user/queryIdentityInfo";//查询身份证信息
    /**
     * The path ends in a capital N, as several others in this class do. The exact path string is
     * what the server matches.
     */
    public static final String URL_QUERY_TRADING                = URL_HTTP + "app/bean/queryTradingRecordsN";//查询交易记录
    public static final String URL_QUERY_BALANCE_DETAIL         = URL_HTTP + "app/bean/queryBalanceDetail";//热豆流水记录
    public static final String URL_QUERY_WALLET                 = URL_HTTP + "app/bean/queryWalletRemainingSum";//查询钱包剩余热豆
    public static final String URL_DRAW_CASH                    = URL_HTTP + "app/bean/withdrawDeposit";//热豆兑现
    public static final String URL_CASH_LAST_INFO               = URL_HTTP + "app/bean/queryLatestWithdrawDepositInfo";//最近一次热豆兑现信息
    /**
     * A settings endpoint under app/setting, kept next to the bean endpoints that URL_DRAW_CASH
     * and URL_CASH_LAST_INFO use.
     */
    public static final String URL_GET_CASH_RANGE               = URL_HTTP + "app/setting/getWithdrawRange";
    public static final String URL_BEAN_DETAIL                  = URL_HTTP + "app/bean/detail";
    public static final String URL_BEAN_GETTASK                 = URL_HTTP + "app/bean/getTask";
    public static final String URL_BEAN_RULE                    = URL_HTTP + "app/unionalipay/consuption";
    public static final String URL_AD                           = URL_HTTP + "app/setting/getBannerFrontPageAD";//广告2
    public static final String URL_TASK_HELLE_NUM               = URL_HTTP + "app/setting/getSayHelloSetting";//打招呼积分设置

    //-------------------------------------------------------------------------项目-------------------------------------------------------------------------------------//
    public static final String URL_ADDFAVORITES					= URL_HTTP + "app/project/addFavorites";//项目加入献花
    public static final String URL_REMOVEFAVORITES				= URL_HTTP + "app/project/removeFavorites";//项目删除献花
    /**
     * URL_NEAR_SEARCH uses the same final word under app/projectSecond. The two differ only in
     * their module prefix and reach different endpoints.
     */
    public static final String URL_GETPROJECTS					= URL_HTTP + "app/project/getProjects";//项目获取最新的项目列表信息
    public static final String URL_GETPROJECTDETAIL				= URL_HTTP + "app/project/getProjectDetail";//项目获取项目信息
    public static final String URL_GETPROJECTWHENSHARE			= URL_HTTP + "app/project/getProjectWhenShare";//获取项目详情用于分享内容
    public static final String URL_PUBLISH						= URL_HTTP + "app/project/publishN";
    public static final String URL_USER_PROJECT					= URL_HTTP + "app/project/getUserProjects";//发布的项目列表
    public static final String URL_PROJECT_RELEASE				= URL_HTTP + "app/project/getPublishedProjects";//他人发布的项目列表
    public static final String URL_REPORT_PROJECT				= URL_HTTP + "app/project/report";//举报项目
    public static final String URL_UPDATEPROJECT				= URL_HTTP + "app/project/updateProject";//更新项目
    /**
     * These three praise lists differ by module prefix: app/project, app/team and app/user. The
     * first two share the method name getPraiseUserListByProjectId, so choosing the wrong constant
     * sends the same request to a different module.
     */
    public static final String URL_PROJECT_PRAISE_HALL          = URL_HTTP + "app/project/getPraiseUserListByProjectId";//圈子项目点赞用户列表
    public static final String URL_PROJECT_PRAISE_TEAM          = URL_HTTP + "app/team/getPraiseUserListByProjectId";//团队项目点赞用户列表
    public static final String URL_PROJECT_PRAISE_USER          = URL_HTTP + "app/user/getPraiseUserListByMomentId";//个人动态点赞用户列表
    /**
     * The deletion checks come in three parallel forms: app/project/isDeleted here,
     * app/team/project/isDeleted and app/user/moment/isDeleted. Each one belongs to the same
     * module as the comment, praise and share set it sits with.
     */
    public static final String URL_MUTUAL_DELETE                = URL_HTTP + "app/project/isDeleted";//判断项目有没有被删除
    //圈子评论
    public static final String URL_PROJECT_REVIEW_RELEASE		    = URL_HTTP + "app/project/commentSuccess";//发布项目评论
    /**
     * Together with URL_PROJECT_REVIEW_RELEASE, URL_PROJECT_PRAISE and URL_PROJECT_SHARE, this
     * makes the app/project set of comment, list, praise and share. The team and moment groups
     * below repeat the same four actions under their own prefixes.
     */
    public static final String URL_PROJECT_REVIEW				    = URL_HTTP + "app/project/queryComments";//项目评论列表
    public static final String URL_PROJECT_PRAISE				    = URL_HTTP + "app/project/praiseSuccess";//项目点赞
    public static final String URL_PROJECT_SHARE				    = URL_HTTP + "app/project/shareSuccess";//项目转发
    /**
     * The value ends in "areaCode=", so the area code is appended directly. Any further query
     * values would need a "&" added by the caller.
     */
    public static final String URL_MSG_PROJECT                      = URL_HTTP + "app/projectSecond/letterWap?areaCode=";//消息中项目详情
    //团队备忘
    public static final String URL_TEAM_DYNAMIC_REVIEW_RELEASE      = URL_HTTP + "app/team/commentProjectSuccess";//发布团队项目评论
    /**
     * The team set uses commentProjectSuccess, praiseProjectSuccess and shareProjectSuccess under
     * app/team. Their method names differ from the app/project set, so the two groups cannot be
     * built from one shared suffix.
     */
    public static final String URL_TEAM_DYNAMIC_REVIEW              = URL_HTTP + "app/team/queryComments";//团队项目评论列表
    public static final String URL_TEAM_PRAISE                      = URL_HTTP + "app/team/praiseProjectSuccess";//团队项目点赞
    public static final String URL_TEAM_SHARE                       = URL_HTTP + "app/team/shareProjectSuccess";//团队项目转发
    public static final String URL_TEAM_DYNAMIC_ISDELETE            = URL_HTTP + "app/team/project/isDeleted";//项目有没有被删除
    //个人动态
    public static final String URL_USER_DYNAMIC_REVIEW_RELEASE      = URL_HTTP + "app/user/commentMoment";//发布动态项目评论
    /**
     * The moment set lives under app/user with commentMoment, queryMomentComments, praiseMoment
     * and shareMoment.
     */
    public static final String URL_USER_DYNAMIC_REVIEW              = URL_HTTP + "app/user/queryMomentComments";//动态项目评论列表
    public static final String URL_USER_DYNAMIC_PRAISE              = URL_HTTP + "app/user/praiseMoment";//动态项目点赞
    public static final String URL_USER_DYNAMIC_SHARE               = URL_HTTP + "app/user/shareMoment";//动态项目转发
    public static final String URL_USER_DYNAMIC_ISDELETE            = URL_HTTP + "app/user/moment/isDeleted";//动态项目有没有被删除


    //-------------------------------------------------------------------------聊天-------------------------------------------------------------------------------------//
    public static final String URL_IM_TOKEN						= URL_HTTP + "app/im/pushSecondProjectReport";//获取openIMToken
    public static final String URL_SEND_TOKEN					= URL_HTTP + "app/im/sendToken";//服务器返回token
    /**
     * Under the app/unionalipay module, like URL_WAP_PAY, URL_WAP_RECHARGE and URL_BEAN_RULE.
     */
    public static final String URL_AGREEMENT				    = URL_HTTP + "app/unionalipay/agreement";//用户协议
    //聊天页面
    public static final String URL_CHAT_DYNAMIC_READED          = URL_HTTP + "app/user/updateNotificationReaded";//清空有没有动态
    /**
     * URL_CHAT_DYNAMIC_READED is the update counterpart under the same app/user module.
     */
    public static final String URL_CHAT_DYNAMIC                 = URL_HTTP + "app/user/queryNotifications";//有没有动态
    public static final String URL_CHAT_GREET                   = URL_HTTP + "app/user/sayHelloTaskList";//有没有打招呼
    public static final String URL_HELP_BUY_LIST                = URL_HTTP + "app/resourceSell/queryBoughtList";//购买过的求助
    public static final String URL_HELP_ARBITRATE               = URL_HTTP + "app/resourceSell/queryArbitrationRecords";//仲裁列表
    public static final String URL_HELP_USER                    = URL_HTTP + "app/resourceSell/queryUserResourceInfo";//已购买销售过的求助名称
    //聊天红包
    public static final String URL_REDBAG_CHAT_DETAIL           = URL_HTTP + "app/bean/getRedPacket";
    public static final String URL_REDBAG_CHAT_RECEIVE          = URL_HTTP + "app/bean/receiveRedPacket";
    public static final String URL_REDBAG_CHAT_RULE             = URL_HTTP + "app/mission/rule";
    public static final String URL_REDBAG_CHAT_SEND             = URL_HTTP + "app/bean/sendRedPacket";
    public static final String URL_REDBAG_RANGE_CHAT            = URL_HTTP + "app/setting/getGeneralRedPaperRange";

    //-------------------------------------------------------------------------求助-------------------------------------------------------------------------------------//
    //求助
    public static final String URL_HELP							= URL_HTTP + "app/resourceSell/searchResourceSell";//列表
    public static final String URL_HELP_COUNT                   = URL_HTTP + "app/resourceSell/queryFlagNum";//打标结果
    public static final String URL_HELP_RELEASE                 = URL_HTTP + "app/resourceSell/save";
    //求助搜索
    public static final String URL_HELP_PRICE_RANGE             = URL_HTTP + "app/setting/getResourcePriceRange";//价格范围

    //求助分享
    public static final String URL_HELP_CONFIRM_PAY             = URL_HTTP + "app/resourceSell/payTheBill";//确认支付
    /**
     * The order-flow endpoints here, namely pay, remind, remark, delete, buy, cancel and
     * arbitration, all share the app/resourceSell prefix and differ only in the final word.
     */
    public static final String URL_HELP_REMIND_PAY              = URL_HTTP + "app/resourceSell/presentForPayment";//提醒支付
    public static final String URL_HELP_EVALUATE                = URL_HTTP + "app/resourceSell/remark";//评价求助
    public static final String URL_HELP_DELETE                  = URL_HTTP + "app/resourceSell/deleteOrder";//求助删除
    public static final String URL_HELP_BUY                     = URL_HTTP + "app/resourceSell/buy";//购买求助
    public static final String URL_HELP_APPLY_CANCEL            = URL_HTTP + "app/resourceSell/applyForCancelTrading";//求助申请取消交易
    public static final String URL_HELP_ARBITRA_CHECK           = URL_HTTP + "app/resourceSell/applyForArbitration";//求助申请仲裁校验
    /**
     * URL_HELP_ORDER_DELETE checks an order (isResourceOrderDeleted) and URL_HELP_RESOURCE_DELETE
     * checks the listing itself (isResourceDeleted). These are two separate endpoints.
     */
    public static final String URL_HELP_ORDER_DELETE            = URL_HTTP + "app/resourceSell/isResourceOrderDeleted";//求助订单有没有被删除
    public static final String URL_HELP_RESOURCE_DELETE         = URL_HTTP + "app/resourceSell/isResourceDeleted";//求助有没有被删除
    /**
     * Taken from app/setting, not app/resourceSell.
     */
    public static final String URL_HELP_RATE    			    = URL_HTTP + "app/setting/getPlatFormFeeRate";//求助佣金
    public static final String URL_HELP_SUBMIT_ARBITRATE        = URL_HTTP + "app/resourceSell/submitArbitrationContent";//提交仲裁内容
    //求助详情
    public static final String URL_HELP_DETAIL_SIMPLE		    =   URL_HTTP + "app/resourceSell/querySimpleDetail";//详情
    //求助不明白
    public static final String URL_HELP_AGREE_CANCEL		    = URL_HTTP + "app/resourceSell/agreeToCancelTrading";//同意取消交易
    public static final String URL_HELP_CHAT                    = URL_HTTP + "app/resourceSell/queryChatUserInfoByOrderId";//聊天用户名称
    /**
     * Reached by open IM id, in the same way that URL_TEAM_FROM_OPENIMS looks up a team.
     */
    public static final String URL_HELP_FOR_OPENIM              = URL_HTTP + "app/resourceSell/queryUserOrderInfoByOpenImId";//openim选择跳转
    /**
     * Under app/user, not app/resourceSell, despite sitting in the help group.
     */
    public static final String URL_HELP_QR                      = URL_HTTP + "app/user/checkQrCodeKey";//HELPQR扫描信息
    //收藏
    public static final String URL_HELP_COLLECT                 = URL_HTTP + "app/resourceSell/myCollect";//我的收藏
    public static final String URL_HELP_COLLECT_ADD             = URL_HTTP + "app/resourceSell/collect";//添加收藏
    public static final String URL_HELP_COLLECT_CANCEL          = URL_HTTP + "app/resourceSell/cancelCollect";//取消收藏
    //我
    public static final String URL_HELP_ME                      =   URL_HTTP + "app/resourceSell/getResourceSellRecordByUserId";//购买
    public static final String URL_HELP_ME_BUY_DETAIL           =   URL_HTTP + "app/resourceSell/queryBoughtDetail";//购买详情
    public static final String URL_HELP_ME_SALE_DETAIL          =   URL_HTTP + "app/resourceSell/queryTradingDetail";//销售详情
    public static final String URL_HELP_ME_RELEASE_DETAIL       =   URL_HTTP + "app/resourceSell/queryDetail";//发布详情
    /**
     * Reached from a release detail: URL_HELP_ME_RELEASE_DETAIL gives the listing, and this
     * endpoint gives the orders under it.
     */
    public static final String URL_HELP_ME_RELEASE_SALELIST     =   URL_HTTP + "app/resourceSell/getResourceSellOrderByResourceSellId";//发布详情之下面的购买信息
    public static final String URL_HELP_SALE_LIST               =   URL_HTTP + "app/resourceSell/querySoldList";//售卖列表
    public static final String URL_HELP_RELEASED                =   URL_HTTP + "app/resourceSell/queryPublishedList";//已发布的求助
    /**
     * URL_HELP_EDIT_OPEN (putaway), URL_HELP_EDIT_INVALID (pull) and URL_HELP_EDIT_DELETE (delete)
     * are separate endpoints under the same prefix.
     */
    public static final String URL_HELP_EDIT_OPEN               =   URL_HTTP + "app/resourceSell/putaway";//求助上架
    public static final String URL_HELP_EDIT_INVALID            =   URL_HTTP + "app/resourceSell/pull";//求助下架
    public static final String URL_HELP_EDIT_DELETE             =   URL_HTTP + "app/resourceSell/delete";//编辑页面求助删除
    public static final String URL_HELP_EDIT_DETAIL             =   URL_HTTP + "app/resourceSell/queryEditInfo";//编辑详情
    public static final String URL_HELP_EDIT                    =   URL_HTTP + "app/resourceSell/update";//编辑修改
    public static final String URL_HELP_RELEASED_NUM            =   URL_HTTP + "app/resourceSell/queryPublishedData";//已发布求助列表顶部数据
    public static final String URL_HELP_SHARE                   =   URL_HTTP + "app/resourceSell/transmit";//求助分享成功接口
    /**
     * Share content comes from prepareTransmit, and URL_HELP_SHARE reports the share through
     * transmit. The task group uses the same pair of words under app/missionReward.
     */
    public static final String URL_HELP_SHARE_CONTENT           =   URL_HTTP + "app/resourceSell/prepareTransmit";//求助分享内容
    public static final String URL_PAGE_SIMPLE                  =   URL_HTTP + "app/resourceSell/userInfo";//名片信息，筛选信息
    /**
     * Under app/bean despite sitting in the help group.
     */
    public static final String URL_SHAREPROJECT                 =   URL_HTTP + "app/bean/shareProject";//请求分享内容
    public static final String URL_REPORT_USER                  =   URL_HTTP + "app/user/accuseUser";//举报用户
    /**
     * URL_USER_SEND_SMSCODE uses the same bindOpenId suffix under sendSmsCode.
     */
    public static final String URL_USER_BIND_OPENID             =   URL_HTTP + "app/user/bindOpenId";//绑定openId


    //-------------------------------------------------------------------------收件箱-------------------------------------------------------------------------------------//
    public static final String URL_HELP_USER_BUY                =   URL_HTTP + "app/resourceSell/queryResourceBoughtOrder";//买入
    /**
     * Under app/missionReward, the module of the task group further down.
     */
    public static final String URL_CAN_CHECK_ANSWER             =   URL_HTTP + "app/missionReward/canCheckAnswer";//是否可以查看自己提交的答案

    //--------------------------------------------------------------------合伙人--------------------------------------------------------------------------------//
    public static final String URL_PARTNER						    = URL_HTTP + "app/bean/applyToBePartner";//提交合伙人申请
    public static final String URL_SHARE_SUCCESS				    = URL_HTTP + "app/common/shareSuccess";//成功分享
    public static final String URL_PARTNER_DIALOG				    = URL_HTTP + "app/setting/getZDCsetting";//首次弹出框
    /**
     * These two constants lack the URL_ prefix but are still full addresses built on URL_HTTP.
     */
    public static final String PARTNER_SHARE_URL				    = URL_HTTP + "app/partner";
    /**
     * Points at a static image path under app/assets rather than an action endpoint.
     */
    public static final String PARTNER_SHARE_IMG				    = URL_HTTP + "app/assets/images/logo-square.png";

    public static final String URL_SHOPPER_RULE				        = URL_HTTP + "app/groupbuying/huodongguize";//赚点一条规则
    /**
     * URL_SHOPPER_NUM and URL_SHOPPER_LIST are under app/bean, while URL_SHOPPER_RULE is under
     * app/groupbuying.
     */
    public static final String URL_SHOPPER_NUM				        = URL_HTTP + "app/bean/getCashNum";//赚点一条数量统计
    public static final String URL_SHOPPER_LIST				        = URL_HTTP + "app/bean/queryCashs";//赚点一元集合

    //--------------------------------------------------------------------消息--------------------------------------------------------------------------------//
    public static final String URL_MSG_PARTY                    = URL_HTTP + "app/activity/main";//派对
    /**
     * Under app/resourceSell, not the app/activity path that URL_MSG_PARTY uses.
     */
    public static final String URL_MSG_RECOMM                   = URL_HTTP + "app/resourceSell/queryRecommendList";//推荐
    //消息-信件
    public static final String URL_LETTER                       = URL_HTTP + "app/news/queryNotificationList";//获取列表
    public static final String URL_LETTER_MENUS                 = URL_HTTP + "app/setting/getNewsSetting";//信件设置
    public static final String URL_LETTER_REVIEW_LIST           = URL_HTTP + "app/news/queryCommentList";//信件评论列表
    public static final String URL_LETTER_PREVIEW               = URL_HTTP + "app/news/publishComment";//信件评论发布
    public static final String URL_LETTER_DETAIL                = URL_HTTP + "app/news/queryNewsDetailInfo";//信件详情
    public static final String URL_LETTER_PRAISE                = URL_HTTP + "app/news/like";//点赞
    public static final String URL_LETTER_SHARE                 = URL_HTTP + "app/news/shareSuccess";//分享


    //--------------------------------------------------------------------聚有项目--------------------------------------------------------------------------------//
    public static final String URL_NEAR_AROUND                  = URL_HTTP + "app/projectSecond/getNearbyProjects";//左手列表
    public static final String URL_NEAR_DETAIL                  = URL_HTTP + "app/projectSecond/getDetail";//左手详情
    public static final String URL_NEAR_COLLECT_ADD             = URL_HTTP + "app/projectSecond/addFavorites";//左手收藏
    public static final String URL_NEAR_COLLECT_REMOVE          = URL_HTTP + "app/projectSecond/removeFavorites";//取消左手收藏
    public static final String URL_NEAR_FAVORITES               = URL_HTTP + "app/projectSecond/getFavorites";//左手收藏列表
    /**
     * Same final word as URL_GETPROJECTS, but under app/projectSecond, so it reaches a different
     * endpoint.
     */
    public static final String URL_NEAR_SEARCH                  = URL_HTTP + "app/projectSecond/getProjects";//搜索项目


    //订阅
    public static final String URL_SUBSCRIBE_PROJECT            = URL_HTTP + "app/projectSecond/getSubscribeProjects";//订阅列表
    public static final String URL_SUBSCRIBE_NUM                = URL_HTTP + "app/projectSecond/getNewSubscribeNum";//新增订阅
    public static final String URL_SUBSCRIBE_SAVE               = URL_HTTP + "app/projectSecond/saveSubscription";//保存订阅
    public static final String URL_SUBSCRIBE_DELETE             = URL_HTTP + "app/projectSecond/deleteSubscription";//删除订阅

    public static final String URL_NEAR_SUBSCRIBE               = URL_HTTP + "app/projectSecond/getSubscription";//获取订阅项
    /**
     * Same final word commentSuccess as URL_PROJECT_REVIEW_RELEASE, but under app/projectSecond
     * rather than app/project.
     */
    public static final String URL_PROJECT_SUCCESS              = URL_HTTP + "app/projectSecond/commentSuccess";//发布评论
    public static final String URL_PROJECT_COMMENTS             = URL_HTTP + "app/projectSecond/queryComments";//获取评论
    public static final String URL_PROJECT_SYS_LIST             = URL_HTTP + "app/projectSecond/getSystemCommentList";//系统评论列表
    public static final String URL_NEAR_SEEN                    = URL_HTTP + "app/projectSecond/getVisitedUsers";//谁看过
    /**
     * The path asks whether a project detail needs a check, kept with the other app/projectSecond
     * calls.
     */
    public static final String URL_NEAR_VALIDATE                = URL_HTTP + "app/projectSecond/isCheckProjectDetail";//项目详情要不要验证
    public static final String URL_USER_LOOK                    = URL_HTTP + "app/projectSecond/getUserBrowProjects";//我浏览过的项目


    //----------------------------------------------------------------通讯-----------------------------------------------------------------------------------------------//
    public static final String URL_CONTACT_MY_TEAM	            = URL_HTTP_M + "team/myteam";//我的团队
    public static final String URL_CONTACT_TEAM_ASSERT	        = URL_HTTP_M + "team/msg";//团队资产
    public static final String URL_CONTACT_TEAM_SEARCH	        = URL_HTTP_M + "team/search";
    /**
     * "searchlist" is a separate page path from "search" and is not a query on it.
     */
    public static final String URL_CONTACT_TEAM_SEARCHLIST	    = URL_HTTP_M + "team/searchlist";

    /**
     * URL_ADD_CONTACT uses the matching path addContactsN under app/user.
     */
    public static final String URL_GET_CONTACT		            = URL_HTTP + "app/user/getContactsN";//获取好友
    public static final String URL_GET_SPREAD		            = URL_HTTP + "app/user/queryFutureContacts";//合伙人推广列表
    /**
     * Go by the path: it is searchyFutureContactsN, spelled exactly so.
     */
    public static final String URL_GET_SPREAD_SEARCH		    = URL_HTTP + "app/user/searchyFutureContactsN";//合伙人推广列表搜索

    //----------------------------------------------------------------资源-----------------------------------------------------------------------------------------------//
    public static final String URL_GETAREACODE		            = URL_HTTP + "app/common/getAreaCodeByCityName";//根据城市返回城市编码

//=====================================================================================================举报===================================================================================================//
    public static final String URL_GET_REPORT_USER		        = URL_HTTP + "app/setting/getUserComplaints";//用户举报类型
    public static final String URL_GET_REPORT_PROJECT	        = URL_HTTP + "app/setting/getProjectComplaints";//项目举报类型

//-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
    public static final String URL_GET_ANSWER_PRICE	            = URL_HTTP + "app/setting/getReadAllAnswerPrice";//检查所有答案价格
    /**
     * Both lookups sit under app/setting. URL_CHECK_ALL_ANSWER is the request that uses this
     * group's price.
     */
    public static final String URL_GET_CHARGE_RATE	            = URL_HTTP + "app/setting/getCommissionChargeRate";//获取查看评论的佣金比例
    /**
     * A field name, not an address, despite sitting among the endpoints. Its value "adType" is
     * used as a key in the same way as the URL_KEY_ group.
     */
    public static final String URL_KEY_ADTYPE		            = "adType";

    //=====================================================================================================任务 and 团队===================================================================================================//
    //任务页
    public static final String  URL_REDBAG_RANGE_TASK           = URL_HTTP + "app/setting/getBonusAmountRange";//任务范围获取
    public static final String  URL_REDBAG_TASK_CHECK           = URL_HTTP + "app/missionReward/checkMakeMissionFlag";//任务是否发布
    public static final String  URL_REDBAG_TASK_SHARE_CONTENT   = URL_HTTP + "app/missionReward/prepareTransmit";//任务分享内容
    public static final String  URL_REDBAG_TASK_SHARE_SUC       = URL_HTTP + "app/missionReward/transmit";//任务分享成功
    public static final String  URL_REDBAG_TASK_LIST            = URL_HTTP + "app/missionReward/queryList";
    /**
     * The path ends in publishN, the same ending as URL_PUBLISH in the project group.
     */
    public static final String  URL_REDBAG_TASK_RELEASE         = URL_HTTP + "app/missionReward/publishN";
    public static final String  URL_REDBAG_TASK_RELEASE_ALREADY = URL_HTTP + "app/missionReward/queryLatest";
    public static final String  URL_REDBAG_TASK_RELEASE_DETAIL  = URL_HTTP + "app/missionReward/detail";
    public static final String  URL_REDBAG_TASK_RULE            = URL_HTTP + "app/mission/missionRule";
    public static final String  URL_REDBAG_TASK_SUBMIT          = URL_HTTP + "app/missionReward/submitAnswer";
    /**
     * URL_REDBAG_UPDATE_TIME (updateUserCheckTime) and URL_REDBAG_UPDATE_TIME_SELF
     * (updateCheckTime) are different endpoints. The names differ only by the word User in the
     * path.
     */
    public static final String  URL_REDBAG_UPDATE_TIME          = URL_HTTP + "app/missionReward/updateUserCheckTime";
    public static final String  URL_REDBAG_UPDATE_TIME_SELF     = URL_HTTP + "app/missionReward/updateCheckTime";
    /**
     * adoptionAnswer and refuseAnswer are the two outcomes for an answer, and remarkAnswer is a
     * third separate call.
     */
    public static final String  URL_REDBAG_ACCEPT               = URL_HTTP + "app/missionReward/adoptionAnswer";
    public static final String  URL_REDBAG_CONFUSE              = URL_HTTP + "app/missionReward/refuseAnswer";
    public static final String  URL_REDBAG_REMARK_ANSWER        = URL_HTTP + "app/missionReward/remarkAnswer";
    /**
     * The path ends in "Info2". The exact suffix selects this endpoint.
     */
    public static final String  URL_REDBAG_JOIN_ANSWER          = URL_HTTP + "app/missionReward/getMyPartInMissionRewardInfo2";
    public static final String  URL_REDBAG_JOIN_ANSWER_OTHER    = URL_HTTP + "app/missionReward/getMyPartInOtherPartIn";
    public static final String  URL_MY_ANSWER                   = URL_HTTP + "app/missionReward/getMyAnswer";
    public static final String  URL_CHECK_ALL_ANSWER            = URL_HTTP + "app/missionReward/applyCheckAllAnswer";
    public static final String  URL_QUERY_ANSWER                = URL_HTTP + "app/missionReward/checkAnswer";
    /**
     * URL_QUERY_ACCEPT_ANSWER lists answers from getApply…, while URL_QUERY_CONFIRM_ANSWER uses
     * getWaitApply… for the ones still waiting. Both take the task by missionRewardId.
     */
    public static final String  URL_QUERY_ACCEPT_ANSWER         = URL_HTTP + "app/missionReward/getApplyAnswerListByMissionRewardId";
    public static final String  URL_QUERY_CONFIRM_ANSWER        = URL_HTTP + "app/missionReward/getWaitApplyAnswerListByMissionRewardId";
    /**
     * There are four list endpoints: own participation, own sent, other user's participation and
     * other user's sent. They differ only in the final path word.
     */
    public static final String  URL_QUERY_ME_JOIN               = URL_HTTP + "app/missionReward/queryPartIn";
    public static final String  URL_QUERY_ME_SENT               = URL_HTTP + "app/missionReward/querySent";
    public static final String  URL_QUERY_OTHER_JOIN            = URL_HTTP + "app/missionReward/queryOtherUserPartIn";
    public static final String  URL_QUERY_OTHER_SENT            = URL_HTTP + "app/missionReward/queryOtherUserSent";
    public static final String  URL_QUERY_REQUIRE               = URL_HTTP + "app/missionReward/queryMissionRewardRequirement";
    public static final String  URL_QUERY_SIMPLE_INFO           = URL_HTTP + "app/missionReward/querySimpleInfo";
    /**
     * URL_QUERY_USER_LIST and URL_QUERY_USER_LIST2 are distinct paths, partInUserList and
     * partInUserList2.
     */
    public static final String  URL_QUERY_USER_LIST             = URL_HTTP + "app/missionReward/partInUserList";
    public static final String  URL_QUERY_USER_LIST2            = URL_HTTP + "app/missionReward/partInUserList2";
    /**
     * The greeting calls are under app/user. URL_TASK_HELLE_NUM reads the greeting setting from
     * app/setting.
     */
    public static final String  URL_TASK_HELLE                  = URL_HTTP + "app/user/sayHelloTask";//打招呼
    public static final String  URL_GREET_READ                  = URL_HTTP + "app/user/markSayHelloTaskReaded";//已读打招呼
    //团队接口
    public static final String  URL_TEAM_FROM_OPENIMS           = URL_HTTP + "app/team/getTeamIdByOpenImIdS";//openIm获团队信息
    public static final String  URL_TEAM_CREATE                 = URL_HTTP + "app/team/create";//创建
    /**
     * getCreatingTeam is a separate read endpoint alongside app/team/create.
     */
    public static final String  URL_TEAM_CREATE_FAIL            = URL_HTTP + "app/team/getCreatingTeam";
    public static final String  URL_TEAM_SELECTPROJECT          = URL_HTTP + "app/team/selectProject";//选择项目
    public static final String  URL_TEAM_CREATE_PROJECT         = URL_HTTP + "app/team/createProject";//自定义项目
    public static final String  URL_TEAM_SEARCH                 = URL_HTTP + "app/team/search";//搜索
    public static final String  URL_TEAM_DETAIL                 = URL_HTTP + "app/team/detail";//详情
    public static final String  URL_TEAM_DETAIL_M               = URL_HTTP_M + "team/";//详情
    public static final String  URL_TEAM_USER                   = URL_HTTP + "app/team/otherUser";
    public static final String  URL_TEAM_REPORT                 = URL_HTTP + "app/team/report";//团队举报
    /**
     * The join flow uses URL_TEAM_JOIN_APPLY to send requests and URL_TEAM_JOIN_QUERY to list
     * them. The pass, directly, ignore and refuse endpoints further down handle them.
     */
    public static final String  URL_TEAM_JOIN_APPLY             = URL_HTTP + "app/team/applyToJoinTeam";//加群申请
    public static final String  URL_TEAM_MEMBER                 = URL_HTTP + "app/team/members";//群成员
    public static final String  URL_TEAM_UPDATE_RULE            = URL_HTTP + "app/team/updateJoinRule";//配置加群规则
    public static final String  URL_TEAM_JOIN_QUERY                 = URL_HTTP + "app/team/queryJoinTeamApplication";//申请列表
    public static final String  URL_TEAM_QUIT                       = URL_HTTP + "app/team/quit";//退群
    public static final String  URL_TEAM_DISMISS                    = URL_HTTP + "app/team/dismiss";//解散
    public static final String  URL_TEAM_SETTING                    = URL_HTTP + "app/team/setting";//团队设置
    public static final String  URL_TEAM_UPDATE                     = URL_HTTP + "app/team/update";//团队信息修改
    /**
     * The two permission checks, for joining and for creating a team, are separate endpoints under
     * app/team.
     */
    public static final String  URL_TEAM_JOIN_PERMISSION            = URL_HTTP + "app/team/checkJoinTeamPermission";//加群权限
    public static final String  URL_TEAM_CREATE_PERMISSION          = URL_HTTP + "app/team/checkCreateTeamPermission";//创建团队权限
    //好友信息
    public static final String  URL_GETUSER_SIMPLE              =   URL_HTTP + "app/user/getSimpleUser";//快捷简单信息
    public static final String  URL_GETUSER_SIMPLE_EDITINFO     =   URL_HTTP + "app/user/getSimpleUserEditInfo";//资料编辑页面信息

    //团队通用
    public static final String  URL_TEAM_DYNAMIC_DELETE         = URL_HTTP + "app/team/deleteMoment";//删除
    public static final String  URL_TEAM_DYNAMIC_DETAIL         = URL_HTTP + "app/team/getMomentDetail";//详情
    //团队公告
    public static final String  URL_TEAM_NOTICE                 = URL_HTTP + "/app/team/queryAnnouncements";//列表
    /**
     * publishAnnouncement and deleteAnnouncement are separate endpoints under app/team.
     */
    public static final String  URL_TEAM_NOTICE_ADD             = URL_HTTP + "app/team/publishAnnouncement";//添加公告
    public static final String  URL_TEAM_NOTICE_DELETE          = URL_HTTP + "app/team/deleteAnnouncement";//删除公告
    //团队动态
    public static final String  URL_TEAM_DYNAMIC                = URL_HTTP + "app/team/moments";//列表
    //个人动态
    public static final String  URL_USER_DYNAMIC                = URL_HTTP + "app/user/queryMomentsN";//列表
    public static final String  URL_USER_DYNAMIC_RELEASE        = URL_HTTP + "app/user/publishMoment";//发布
    public static final String  URL_USER_DYNAMIC_DETAIL         = URL_HTTP + "app/user/queryMomentDetailN";//获取单个动态信息
    public static final String  URL_USER_DYNAMIC_DELETE         = URL_HTTP + "app/user/deleteMoment";//删除
    //团队通知
    public static final String  URL_TEAM_SETTING_UPDATE         = URL_HTTP + "app/team/updateSetting";//团队设置修改
    //加群处理
    public static final String  URL_TEAM_JOIN_PASS              = URL_HTTP + "app/team/passJoinTeamApplication";//通过
    /**
     * joinTeamDirectly is a separate path from the application-based joins around it.
     */
    public static final String  URL_TEAM_JOIN_DIRECTLY          = URL_HTTP + "app/team/joinTeamDirectly";//直接加群
    public static final String  URL_TEAM_JOIN_IGNORE            = URL_HTTP + "app/team/ignoreJoinTeamApplication";//忽略申请
    public static final String  URL_TEAM_JOIN_REFUSE            = URL_HTTP + "app/team/denyJoinTeamApplication";//拒绝申请
    /**
     * removeMembers uses a plural path, and URL_KEY_MEMBERIDS, "memberIds", is the plural field
     * name defined above.
     */
    public static final String  URL_TEAM_MEMBER_REMOVE          = URL_HTTP + "app/team/removeMembers";//删除成员

}
