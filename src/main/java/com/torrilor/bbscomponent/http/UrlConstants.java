/*
 * Collects the hosts, base URLs and endpoint paths used by requests. Path constants are relative
 * and are joined to a host by the request delegate. The derived URLs are concatenated from the
 * host constants during class initialization. The static block then picks the login, notification
 * and web hosts from stored server status flags, so these choices are fixed when the class is
 * first used and are not re-read afterwards.
 */
package com.torrilor.bbscomponent.http;

import com.torrilor.bbscomponent.utils.sp.BaseUrlPrefs;

public class UrlConstants {

  public static final String MS_NEW_HOST_ALIGATE = unnamed.ApiConfig.BASE_HOST;
  public static final String MS_NEW_HOST_ONLINE = unnamed.ApiConfig.BASE_HOST;
  public static final String DO_LOGIN = "v1/api/app/login/doLogin";
  public static final String FOLLOW = "cms-app/v1/me/login/do_follow";
  public static final String UN_FOLLOW = "cms-app/v1/me/login/un_follow";
  public static final String BBS_CREATE_REPORT = "cms-app/v1/bbs/login/create_report";
  public static final String BBS_CREATE_TOPIC = "cms-app/v1/bbs/login/creat_topic";
  public static final String ADD_FAVORITE = "cms-app/v1/me_folder/login/add_favorite";
  public static final String DEL_FAVORITE = "cms-app/v1/me_folder/login/del_favorite";
  public static final String CHECK_FAVORITE = "cms-app/v1/me_folder/login/check_favorite";
  public static final String ADD_FAVORITE_TOPICS = "cms-app/v1/bbs/login/add_favorite_topics";
  public static final String CANCEL_FAVORITE_TOPICS =
      "cms-app/v1/bbs/login/cancel_favorite_topics";
  public static final String APOLLO_ANDROID = "cms-app/v1/config/read_android";
  public static final String APOLLO_ANDROID_BY_KEYS = "cms-app/v1/config/read_android_by_keys";
  public static final String BBS_GET_FAVORITES = "cms-app/v1/blog_details/login/get_favorites";
  public static final String RECOMMEND_EXPERTS =
      "cms-app/v1/home_page/login/recommend_experts";
  public static final String BBS_GET_TOPIC_DETAILS = "cms-app/v1/bbs/get_topic_details";
  public static final String BBS_LIST_REPLY_TOPIC = "cms-app/v1/bbs/list_reply_topic";
  public static final String CREATE_REPLY_TOPIC = "cms-app/v1/bbs/login/create_reply_topic";
  public static final String QUOTE_REPLY_TOPIC = "cms-app/v1/bbs/get_quote_reply_topic";
  public static final String BBS_SCORE = "cms-app/v1/bbs/login/score";
  public static final String FORUMS_TREE = "cms-app/v1/bbs/may_login/forums_tree";
  public static final String BBS_CREATE_DIGG = "cms-app/v1/bbs/login/create_digg";
  public static final String BBS_UP_PICTURE = "cms-app/v1/bbs/login/up_picture";
  public static final String SCORE_TASK_COUNT =
      "cms-app/v2/home_page/login/score_task_count";
  public static final String NEW_HOT_TOPICS = "cms-app/v1/bbs/new_hot_topics";


  /**
   * These fields are not final, but reassigning one later does not update values already built
   * from it. For instance, USER_CENTER_HOST is MS_NEW_HOST_ONLINE followed by /user-center,
   * computed once.
   */
  public static String USER_CENTER_HOST = MS_NEW_HOST_ONLINE + "/user-center";
  public static String EDU_URL = MS_NEW_HOST_ALIGATE + "/edu";
  public static String MS_NEW_HOST = MS_NEW_HOST_ONLINE + "/cms-app";
  public static String MS_CUI_HOST = MS_NEW_HOST_ONLINE + "/cui-service";
  public static String INFOSTREAM_HOST = MS_NEW_HOST_ONLINE + "/infostream";

  /**
   * Built from MS_NEW_HOST after its initializer has run, because static initializers execute in
   * textual order; a later change to MS_NEW_HOST leaves this value as it was.
   */
  public static final String api_getArticleInfo_html = MS_NEW_HOST + "/v1/blog_details/may_login/get_article_details_info_html";
  public static final String api_articles = MS_NEW_HOST + "/v1/home_page/may_login/list_recomment_articles";


  private static final String LOGIN_HOST_ONLINE = unnamed.ApiConfig.BASE_HOST;
  private static final String LOGIN_HOST_TEST = unnamed.ApiConfig.BASE_HOST;
  /**
   * Starts at the test host; the static block below overwrites it at class initialization.
   */
  public static String LOGIN_HOST = LOGIN_HOST_TEST;

  private static final String LIVE_TEST_BASE_URL  = "https://test-live-api.service.example/";

  private static final String NOTIFY_HOST_ONLINE = unnamed.ApiConfig.BASE_HOST;
  private static final String NOTIFY_HOST_TEST = unnamed.ApiConfig.BASE_HOST;
  public static String NOTIFY_HOST = NOTIFY_HOST_TEST;

  private static final String WEB_URL_ONLINE = "https://webapp.service.example";
  private static final String WEB_URL_TEST = "https://test-webapp.service.example";
  /**
   * Left unset until the static block assigns it.
   */
  public static String WEB_URL;

  static {
    // A true status selects the online host and false the test host; the notification and web URL
    // flags below follow the same rule.
    if (BaseUrlPrefs.getPassportServerStatus()) {
      LOGIN_HOST = LOGIN_HOST_ONLINE;
    } else {
      LOGIN_HOST = LOGIN_HOST_TEST;
    }

    if (BaseUrlPrefs.getMSGServerStatus()) {
      NOTIFY_HOST = NOTIFY_HOST_ONLINE;
    } else {
      NOTIFY_HOST = NOTIFY_HOST_TEST;
    }

    if (BaseUrlPrefs.getWeburlServerStatus()) {
      WEB_URL = WEB_URL_ONLINE;
    } else {
      WEB_URL = WEB_URL_TEST;
    }
  }
}
