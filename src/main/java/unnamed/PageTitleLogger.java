/*
 * Reports analytics events through StatisticsUtils.track. Each call passes an event name, then key
 * and value arguments in alternating order. Every method except reportDelayed calls track at once
 * on the calling thread. reportDelayed posts its report to the main thread's message queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Page and click events of the "me", study and member pages. Each method sends one event, named
 * after it, with its arguments, by StatisticsUtils.
 */
public class PageTitleLogger {

    /** Sends the page report after the given delay in milliseconds. */
    public static void reportDelayed(int delayMs) {
        // A new main-looper Handler is made on each call, so the report runs on the main thread
        // after delayMs even when this is called from a worker thread; no reference is kept, so
        // the posted report cannot be removed later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> StatisticsUtils.track("page_report"), delayMs);
    }

    public static void vipEnterClick(String source) {
        StatisticsUtils.track("vip_enter_click", "source", source);
    }

    public static void log(String word, boolean hot) {
        // hot is passed as a boolean value, not as a string, after the word pair.
        StatisticsUtils.track("log", "word", word, "hot", hot);
    }

    public static void logPageShow(String page) {
        StatisticsUtils.track("log_page_show", "page", page);
    }

    public static void logBuyVipClick(String source) {
        StatisticsUtils.track("log_buy_vip_click", "source", source);
    }

    public static void logTitle(String title, String page) {
        // The order of the arguments decides the pairing: "title" takes title and "page" takes
        // page.
        StatisticsUtils.track("log_title", "title", title, "page", page);
    }

    public static void uploadOthersPageView() {
        // Only the event name is sent; there are no key and value pairs.
        StatisticsUtils.track("upload_others_page_view");
    }

    public static void uploadMyTeamClick() {
        StatisticsUtils.track("upload_my_team_click");
    }

    public static void uploadWeekRankClick(String source) {
        StatisticsUtils.track("upload_week_rank_click", "source", source);
    }

    public static void logPageTitle(String title, String channel) {
        StatisticsUtils.track("log_page_title", "title", title, "channel", channel);
    }

    public static void logMemberTab() {
        StatisticsUtils.track("log_member_tab");
    }

    public static void logGitChatTab() {
        StatisticsUtils.track("log_git_chat_tab");
    }

    public static void logEbookTab() {
        StatisticsUtils.track("log_ebook_tab");
    }

    public static void logPosterShown(String url) {
        // This event and trackPosterShow's use the same "url" key under different event names, so
        // their reports arrive as two separate events.
        StatisticsUtils.track("log_poster_shown", "url", url);
    }

    public static void courseClick(String courseName) {
        // The key "course_name" is shared with trackLiveCourseShow, under a different event name.
        StatisticsUtils.track("course_click", "course_name", courseName);
    }

    public static void studyPageShow() {
        StatisticsUtils.track("study_page_show");
    }

    public static void bannerClick(String source) {
        StatisticsUtils.track("banner_click", "source", source);
    }

    public static void trackMessageClick() {
        StatisticsUtils.track("track_message_click");
    }

    public static void trackSettingClick() {
        StatisticsUtils.track("track_setting_click");
    }

    public static void trackCheckInClick() {
        StatisticsUtils.track("track_check_in_click");
    }

    public static void trackAddFriendClick() {
        StatisticsUtils.track("track_add_friend_click");
    }

    public static void trackQrCodeClick() {
        StatisticsUtils.track("track_qr_code_click");
    }

    public static void trackLiveCourseShow(String courseName) {
        StatisticsUtils.track("track_live_course_show", "course_name", courseName);
    }

    public static void trackMoreLiveClick() {
        StatisticsUtils.track("track_more_live_click");
    }

    public static void collegeHomePitayaClick() {
        // The five college-home clicks send only their event names.
        StatisticsUtils.track("college_home_pitaya_click");
    }

    public static void collegeHomeEBookClick() {
        StatisticsUtils.track("college_home_e_book_click");
    }

    public static void collegeHomeInterViewClick() {
        StatisticsUtils.track("college_home_inter_view_click");
    }

    public static void collegeHomeVideoClick() {
        StatisticsUtils.track("college_home_video_click");
    }

    public static void collegeHomeVipClick() {
        StatisticsUtils.track("college_home_vip_click");
    }

    public static void trackPosterShow(String url) {
        StatisticsUtils.track("track_poster_show", "url", url);
    }

    public static void logPage(String page) {
        StatisticsUtils.track("log_page", "page", page);
    }

    public static void GitChatBannerClick(int position) {
        // position is passed as an int value, while the other keyed methods here pass strings or,
        // in log, a boolean.
        StatisticsUtils.track("git_chat_banner_click", "position", position);
    }
}
