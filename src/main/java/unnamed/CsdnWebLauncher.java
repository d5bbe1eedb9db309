/*
 * Builds web page addresses and opens them in WebEduActivity. The base URLs are fixed when the
 * class loads, by comparing BaseUrlPrefs.getWebUrl() with 1: a match picks the main host, any
 * other value picks the test host. Most open methods join a base URL, a hash route and query text,
 * then pass the result to startWebActivity, which sets only the "url" and "title" extras.
 * openWebEdu, openLive and openLiveForResult build their intent separately: they also set
 * "exterior_wap" to true and call CSDNUtils.clearWebCookies() just before the activity starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;

import net.torrilor.csdnplus.activity.WebEduActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;

/**
 * webapp 路由调整 统一到这里
 */
public class CsdnWebLauncher {

    public static final String TRACK_SEARCH_ALL = "hmcu=search_Java_All";
    public static final String TRACK_SEARCH_BLOG = "hmcu=search_Java_blog";

    /**
     * Every launcher in this class passes EMPTY_TRACK as the third argument of startWebActivity,
     * so it ends up in the "title" extra.
     */
    public static final String EMPTY_TRACK = "";
    public static final String EMPTY_REFERER = "";

    public static final String TRACK_SEARCH_DOWNLOAD = "hmcu=search_Java_download";
    public static final String TRACK_HOME_BANNER = "hmcu=home_Java_banner";
    public static final String TRACK_HOME_LIST = "hmcu=home_Java_list";

    public static final String TRACK_BLOG_DETAIL_TOP = "hmcu=blogDetail_Java_Top";
    public static final String TRACK_BLOG_DETAIL_BOTTOM = "hmcu=blogDetail_Java_bottom";

    public static final String WEBAPP_BASE_URL = "https://webapp.example/";
    public static final String TEST_WEBAPP_BASE_URL = "https://test-webapp.example/";

    public static final String COURSE_LIST_PATH = "#/pages/my/course-list";
    public static final String MALL_INDEX_PATH = "#/pages/mall/index";
    public static final String ORDER_PAY_PATH = "#/pages/mall/order-pay";
    public static final String COUPON_PATH = "#/pages/my/coupon";
    public static final String CHECKIN_PATH = "#/pages/activity/checkin";
    public static final String LUCKY_DRAW_PATH = "#/pages/activity/lucky-draw";
    public static final String MISSION_PATH = "#/pages/mission/index";

    public static final String INTERVIEW_URL = "https://edu.example/mobile/AppInterview";
    public static final String WRITING_RANK_URL = "https://blog.example/rank/writing_rank";
    public static final String GROUP_PAY_URL = "https://www.example/apps/grouppay";
    public static final String VIP_MALL_URL = "https://mall.example/vip";

    /**
     * Read once during class initialisation. The field is public and not final, so assigning it
     * later changes the URLs built afterwards by any method that reads baseUrl, such as openCoupon
     * or getOrderPayUrl.
     */
    public static String baseUrl = BaseUrlPrefs.getWebUrl() == 1 ? WEBAPP_BASE_URL : TEST_WEBAPP_BASE_URL;

    public static String orderSubmitUrl = "https://order.example/v2/3/submit";


    /**
     * Final and built from baseUrl during class initialisation, so a later change to baseUrl does
     * not reach proofUrl.
     */
    public static final String proofUrl = baseUrl + "#/pages/proof/index";
    /**
     * These three fields each call getWebUrl() again during class initialisation and use the same
     * "== 1" rule. After that they are fixed.
     */
    public static final String editorUrl = BaseUrlPrefs.getWebUrl() == 1 ? "https://editor.example/md" : "https://test-editor.example/md";
    public static final String liveSubscribeUrl = BaseUrlPrefs.getWebUrl() == 1 ? "http://live.example/subscribe" : "http://test-live.example/subscribe";
    public static final String feedbackUrl = BaseUrlPrefs.getWebUrl() == 1 ? "https://www.example/feedback" : "https://test-cms.example/p/166";

    public static void openArticleEditor(Context context, String articleId) {
        // An articleId of "42" gives editorUrl + "?articleId=42". TextUtils.isEmpty treats null
        // and "" alike, so either one opens the bare editor.
        String url = editorUrl + (TextUtils.isEmpty(articleId) ? "" : "?articleId=" + articleId);
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openMallGoodsDetail(Context context, String id, String referer) {
        // With id "88" and referer "home", the query becomes
        // "?product_id=0&goods_id=88&flag=13&referer=home". openMallGoodsByFlag builds the same
        // shape with flag=3 and an int id.
        String url = String.format(Locale.getDefault(), "%s?product_id=0&goods_id=%s&flag=13&referer=%s", orderSubmitUrl, id, referer);
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openMallGoodsByFlag(Context context, int id, String referer) {
        String url = String.format(Locale.getDefault(), "%s?product_id=0&goods_id=%d&flag=3&referer=%s", orderSubmitUrl, id, referer);
        startWebActivity(context, url, EMPTY_TRACK);
    }


    public static void openOrderCheckout(Context context, int productId, int goodsId, int flag) {
        // The query follows the hash route, so the web app reads it as route parameters and not as
        // page-level query text.
        String url = String.format(Locale.getDefault(), "%s#/pages/mall/order-checkout?product_id=%d&goods_id=%d&flag=%d", baseUrl, productId, goodsId, flag);
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * With orderNum "A1", the result is baseUrl + "#/pages/mall/order-pay?order_number=A1". Unlike
     * the open methods, this only returns the string.
     */
    public static String getOrderPayUrl(String orderNum) {
        return baseUrl + ORDER_PAY_PATH + "?order_number=" + orderNum;
    }

    public static String getCouponPath() {
        return COUPON_PATH;
    }

    public static String getCheckinPath() {
        return CHECKIN_PATH;
    }

    public static void openOrderSubmit(Context context, String productId, String goodsId, String flag, String referer) {
        String url = String.format(Locale.getDefault(), "%s?product_id=%s&goods_id=%s&flag=%s&referer=%s", orderSubmitUrl, productId, goodsId, flag, referer);
        startWebActivity(context, url, EMPTY_TRACK);
    }

    /**
     * Unlike startWebActivity, this puts the extras in a Bundle with "exterior_wap" set to true,
     * and it clears web cookies before starting the activity.
     */
    public static void openWebEdu(Context context, String url) {
        Intent intent = new Intent(context, WebEduActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("exterior_wap", true);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        CSDNUtils.clearWebCookies();
        context.startActivity(intent);
    }


    public static void openInterview(Context context) {
        //进入面试圈埋点
        LogReportUtils.uploadInterviewPageEvent();

        // The page event is reported before the page opens, so it is sent even if the activity
        // fails to start.
        startWebActivity(context, INTERVIEW_URL, EMPTY_TRACK);
    }


    public static void openGroupPay(Context context, String groupId) {
        // autojoin=true is always appended after groupId.
        String url = GROUP_PAY_URL + "?groupId=" + groupId + "&autojoin=true";
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openUrl(Context context, String url) {
        startWebActivity(context, url, EMPTY_TRACK);
    }


    public  static void openLuckyDraw(Context context){
        String url = baseUrl + LUCKY_DRAW_PATH;
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openRawUrl(Context context, String url) {
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openCoupon(Context context) {
        String url = baseUrl + COUPON_PATH;
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openCourseList(Context context) {
        String url = baseUrl + COURSE_LIST_PATH;
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openCheckin(Context context) {
        String url = baseUrl + CHECKIN_PATH;
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openMission(Context context) {
        String url = baseUrl + MISSION_PATH;
        startWebActivity(context, url, EMPTY_TRACK);
    }

    public static void openLiveForResult(Activity activity, String liveId, int resultCode) {
        Intent intent = new Intent(activity, WebEduActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("exterior_wap", true);
        bundle.putString("url", liveSubscribeUrl + "?liveId=" + liveId);
        intent.putExtras(bundle);
        CSDNUtils.clearWebCookies();
        // resultCode is handed over as the request code, so the caller's onActivityResult receives
        // it as requestCode.
        activity.startActivityForResult(intent, resultCode);
    }

    public static void openLive(Context context, String liveId) {
        Intent intent = new Intent(context, WebEduActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("exterior_wap", true);
        bundle.putString("url", liveSubscribeUrl + "?liveId=" + liveId);
        intent.putExtras(bundle);
        CSDNUtils.clearWebCookies();
        context.startActivity(intent);
    }


    public static void openWritingRank(Context context) {
        startWebActivity(context, WRITING_RANK_URL, EMPTY_TRACK);
    }

    public static void openVip(Context context, @NonNull String referer, boolean isDefault) {
        // The flag is empty, so openVipWithFlag adds no "&flag=" part.
        openVipWithFlag(context, referer, isDefault, "");
    }

    public static void openVipWithFlag(Context context, @NonNull String referer, boolean isDefault, String flag) {
        // With referer "home", isDefault true and flag "x", the URL is VIP_MALL_URL +
        // "?referer=home&is_default=1&flag=x". With isDefault false and an empty flag, only
        // "?referer=home" is added.
        startWebActivity(context, VIP_MALL_URL + "?referer=" + referer + (isDefault ? "&is_default=1" : "") + (StringUtils2.isNotEmpty(flag) ? "&flag=" + flag : ""), EMPTY_TRACK);
    }

    public static void openLearningVip(Context context) {
        startWebActivity(context, VIP_MALL_URL + "?vipSource=learningVip", EMPTY_TRACK);
    }

    public static void openVipCms(Context context) {
        startWebActivity(context, "https://test-cms-vip.example/p/203", EMPTY_TRACK);
    }

    /**
     * This is the shared launch path for most methods. It sets only "url" and "title", leaves
     * "exterior_wap" unset and keeps web cookies.
     */
    public static void startWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebEduActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
