/*
 * Central constants shared across the app: page addresses built by joining a base prefix to
 * relative paths, screen titles, key names for extras and preferences, tip sentences, and sharing
 * texts. All string concatenations here are resolved once when the class initializes. The block of
 * lower-case key fields near the end is static but not final, so any code can reassign them and
 * later readers see the new value.
 */
package com.garrovia.gehua.common;

public class ConstantValue {
    /**
     * Ends with a slash, so every path appended to it below must not start with one.
     */
    public static final String GH_URL = "http://portal.example/app_lib/";

    /**
     * Resolves to the same string as URL_ADDREPAIRS, and CS_SFJM to the same string as
     * URL_DUIHUAN; changing one path does not change its twin.
     */
    public static final String CS_YEBZ = GH_URL + "repairs/repairsResult2.html"; // 请求url  申报维修接口
    public static final String CS_SFJM = GH_URL + "cardExchange/shoufeijiemu.html";// 首费节目接口

    // 产品兑换
    public static final String URL_DUIHUAN = GH_URL + "cardExchange/shoufeijiemu.html"; // 请求url

    /**
     * 故障报修
     */
    public static final String URL_ADDREPAIRS = GH_URL + "repairs/repairsResult2.html"; // 请求url
    /**
     * 业务报装
     */
    public static final String URL_NEWORDER = GH_URL + "broadbandService/bordereaux.html"; // 请求url
    /**
     * 在线客服
     */
    public static final String URL_ONLINE = GH_URL + "callcenter/callCenterDialogueAppraise.html"; // 请求url
    /**
     * Keeps a trailing slash, unlike GH_URL_WEB below; relative paths joined to GH_URL_WEB must
     * supply their own leading slash.
     */
    public static final String GH_URL_ONE = "http://portal.example/";// 请求url

    /**
     * Same host with no trailing slash, the form JavaScriptObject.jumpWeb prefixes to page paths
     * that begin with '/', '?' or '#'.
     */
    public static final String GH_URL_WEB="http://portal.example";

    public static final String URL_PRODUCTORDER = GH_URL + "programe/pay_pro.html"; // 请求url
    public static final String URL_PROTOCO = GH_URL + "fialureSubmit/serviceAgreement.html"; // 请求url

    /**
     * * webViewActivity 对应的标题和URL
     */
    public static final String NAME_DUIHUAN = "产品卡兑换";
    /**
     * Titles shown by the web page screen, paired by suffix with the URL_ constants above.
     */
    public static final String NAME_ADDREPAIRS = "故障报修";
    public static final String NAME_NEWORDER = "业务报装";
    public static final String NAME_ONLINE = "在线客服";
    public static final String NAME_GH = "掌上营业厅";
    public static final String NAME_PRODUCTORDER = "产品订购";
    /**
     * Key name, not a title; used to pass a page title between components.
     */
    public static final String TITLE_NAME = "title_name";

    /**
     * URL and NAME equal the extra keys "url" and "name" that JavaScriptObject.jumpWeb writes, so
     * readers of those extras can use these constants.
     */
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final int defalt_start_page = 1;

    /**
     * 提示语句
     */
    private final static String TIPS = "请移步官方网站 ";
    /**
     * TIPS and END_TIPS wrap an address into a full prompt sentence, as in the two constants
     * below.
     */
    private final static String END_TIPS = ", 查看相关说明.";
    public final static String TENCENT_OPEN_URL = TIPS + "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;// 腾讯开放平台使用文档的网络地址
    public final static String PERMISSION_URL = TIPS + "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;// QQ权限申请说明
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String PARTNER_ID = "YOUR_PARTNER_ID";
    public static final String ad_Id = "appproductorder";
    public static final String channel_Id = "9820151221133937000";

    public static final String DESCRIPTOR = "com.umeng.share";// 分享事件时的描述

    public static final int REQUEST_CODE = 200;// 分享二维码

    /**
     * 友盟Demo参数
     */
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";

    /**
     * Key names for passing a title, message text and thumbnail bytes to a message screen, all
     * sharing the "showmsg_" prefix.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    /**
     * These keys are not final, so an assignment anywhere changes the key every later caller uses.
     */
    public static String user_id = "userId";
    public static String password = "password";
    public static String rand = "rand";
    public static String resetPassword = "resetPassword";
    public static String userName = "userName";
    public static String parameterType = "parameterType";
    public static String phoneNo = "phoneNo";
    public static String userTypeId = "userTypeId";
    public static String homeAddressNote = "homeAddressNote";
    public static String email = "email";
    public static String userType = "userType";
    public static String channelId = "channelId";
    public static String BID = "bid";
    public static String BID_APP = "apptest";
    public static String INTCODE = "9";

    /**
     * Key names, not messages; the text itself is stored under them elsewhere.
     */
    public static final String FAIL_STR = "fail_str";
    public static final String FAIL_STR2 = "fail_str2";

    /***
     * 设备来源
     * **/
    public static final String devType = "Android";
}
