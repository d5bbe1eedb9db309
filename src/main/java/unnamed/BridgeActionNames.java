/*
 * Defines the string names that identify bridge actions: permission requests, routing, sharing,
 * analytics and BI tracking, login status, navigation, documents, updates and authorization. As
 * interface fields the constants are implicitly public, static and final. Only the string values
 * can appear in a request, so changing a value changes which action it names, while renaming a
 * constant does not.
 */
package unnamed;

public interface BridgeActionNames {

  /**
   * 动态权限
   */
  String APPLY_PERMISSIONS = "applyPermissions";

  /**
   * 动态权限
   */
  String APPLY_HAOZC_PERMISSIONS = "applyhaozcPermissions";

  /**
   * 路由
   */
  String OPEN_ROUTE_URL = "openRouteUrl";

  /**
   * 分享
   */
  String OPEN_SHARE_URL = "openShareUrl";

  /**
   * 易观上报
   */
  String YIGUAN_REPORT_URL = "yiguanReportUrl";

  /**
   * 阿里上报
   */
  String ALI_REPORT_URL = "aliReportUrl";


  /**
   * 登录状态
   */
  String LOGIN_STATUS_URL = "loginStatusUrl";

  /**
   * 刷新 登录状态
   */
  String REFRESH_LOGIN_STATUS = "refreshLoginStatus";

  String BACK_ACTION = "backAction";
  /**
   * This value and BIEvent start with an uppercase letter, unlike most values here. String
   * equality is case-sensitive, so the exact casing matters.
   */
  String NAVIGATION_SETTING = "NavigationSetting";

  /**
   * 从小程序返回到主体APP
   */
  String BACK_MINI_APP = "backMiniApp";

  /**
   * 埋点
   */
  String BI_EVENT = "BIEvent";

  /**
   * BI 曝光埋点
   */
  String BI_EXPOSE_TRACK = "BIExposetrack";
  /**
   * BI 点击埋点
   */
  String BI_CLICK_TRACK = "BIClicktrack";

  /**
   * BI PV埋点
   */
  String BI_PV_TRACK = "BIPVtrack";


  /**
   * 分享方法
   */
  String SHARE_METHOD = "shareMethod";

  /**
   * 投票方法
   */
  String VOTE_METHOD = "voteMethod";

  String CHANGE_REF = "changeRef";

  /**
   * 打开文档
   */
  String OPEN_DOCUMENT = "openDocument";

  /**
   * 消息设置
   */
  String OPEN_MSG_SETTING = "openMsgSetting";

  /**
   * 打开 分享页面
   */
  String OPEN_SHARE_PAGE = "openSharePage";

  /**
   * 更新
   */
  String UPDATE_ACTION = "updateAction";

  /**
   * 授权码
   */
  String AUTHORIZATION_CODE = "authorizationCode";

  /**
   * 授权提示框
   */
  String AUTHORIZATION_ALERT = "authorizationAlert";

}
