/*
 * Holds the router's string constants: scheme names, one host, route paths that follow the host, a
 * URL regex and three tiny-app ids. BBSWMRouterUtils compares an incoming scheme and host with
 * CSDNAPP_WMROUTER_SCHEME and CSDN_WMROUTER_HOST. It switches on the path against JUMP_BBS_DETAIL,
 * JUMP_BBS_LIST and JUMP_LOGIN_QUICK. Every field is a public static final literal, so each is a
 * compile-time constant that can serve as a case label and is inlined into the classes that read
 * it.
 */
package com.torrilor.bbscomponent.router;

public class WMRouterConstant {

    /**
     *  Scheme
     */
    public static final String CSDNWEB_WMROUTER_SCHEME               = "csdnweb"; //csdnweb scheme
    /**
     * The only scheme that passes the check in jumpByWMRouter. The comparison uses equals, so case
     * matters.
     */
    public static final String CSDNAPP_WMROUTER_SCHEME               = "csdnapp"; //csdnapp scheme
    /**
     * jumpByWMRouter returns without navigating for these other schemes.
     */
    public static final String CSDNFLUTTER_WMROUTER_SCHEME            = "csdnflutter"; //csdnflutter scheme
    public static final String CSDNFLUTTER_CHAT_WMROUTER_SCHEME      = "gitchatflutter";//gitchatflutter scheme


    /**
     * Compared exactly with uri.getHost(). jumpByWMRouterPath places it between the scheme and a
     * path, so any path constant here yields a URL that passes both checks.
     */
    public static final String CSDN_WMROUTER_HOST               = "app.torrilor.net";

    /**
     * 首页
     */
    public static final String JUMP_HOME = "/homePage";

    /**
     * 学习页
     */
    public static final String JUMP_STUDY = "/homeStudy";

    /**
     * 消息页
     */
    public static final String JUMP_MSG = "/homeMessage";

    /**
     * "/homeBlink" is a different route from JUMP_HOME_BLINK ("/blog/blinkhome").
     */
    public static final String JUMP_BLINK = "/homeBlink";

    public static final String JUMP_LOTTERY = "/lottery";//抽奖页

    /**
     * 我的页
     */
    public static final String JUMP_MY = "/homeMe";

    /**
     * 搜索页
     */
    public static final String JUMP_SEARCH = "/search";

    /**
     * 首页之blog
     */
    public static final String JUMP_BLOGDETAILACTIVITY = "/blog/detail";

    /**
     * blog的web详情页
     */
    public static final String JUMP_WEB = "/web";

    /**
     * 首页之视频
     */
    public static final String JUMP_VIDEODETAILACTIVITY = "/study/course/detail";
    /**
     * The play route and the detail route are separate exact strings.
     */
    public static final String JUMP_VIDEO_PLAY = "/study/course/play";
    /**
     * 直播详情
     */
    public static final String JUMP_LIVE_ROOM = "/live/room";

    /**
     * 动弹活动列表
     */
    public static final String JUMP_BLIN_LIST_ACTIVITY = "/me/blink";

    /**
     * 首页blog模块
     */
    /*首页推荐*/
    public static final String JUMP_HOME_RECOMMENT = "/blog/recomment";
    /*最新文章*/
    public static final String JUMP_HOME_NEWWARTICLES = "/blog/newarticles";
    /*blink首页*/
    public static final String JUMP_HOME_BLINK = "/blog/blinkhome";
    /*blog分类*/
    public static final String JUMP_HOME_RECOMMENT_TAGS = "/blog/categroie";


    /**
     * The category routes share the "/blog/" prefix, but each is matched only as its own whole
     * string.
     */
    public static final String JUMP_HOME_JAVA = "/blog/java";
    public static final String JUMP_HOME_WEB = "/blog/web";


    public static final String JUMP_HOME_FRESH = "/blog/fresh";
    public static final String JUMP_HOME_HOT = "/blog/hotlisthome";
    public static final String JUMP_HOME_FUND = "/blog/fund";
    public static final String JUMP_HOME_NEWS = "/blog/news";
    public static final String JUMP_HOME_BLOCKCHAIN = "/blog/blockchain";

    //BBS页
    public static final String JUMP_BBS_LIST = "/bbs/list";
    /**
     * Used as a case label. A matching URL gets topicid from its query and forum and urlname from
     * params, so changing this value changes which URLs receive those extras.
     */
    public static final String JUMP_BBS_DETAIL = "/bbs/detail";
    /**
     * Not handled by the switch, so it takes the default path: no extras beyond utm_params and
     * tracking_code.
     */
    public static final String JUMP_BBS_POST = "/bbs/post";

    //直播间页
    public static final String JUMP_LIVE_COLUMNLIST = "/live/columnList";
    public static final String JUMP_LIVE_ROOMLIST = "/live/roomlist";
    /**
     * Has the same value as JUMP_BLOG_VIDEO. Both cannot be case labels in one switch, because
     * duplicate String labels do not compile.
     */
    public static final String JUMP_LIVE_HOME = "/blog/liveVideo";
    public static final String JUMP_VIDEO_DETAIL = "/live/videoDetail";
    public static final String JUMP_PUBLISH_LIVE = "/live/publisher";

    //签到
    public static final String JUMP_CHECKIN = "/checkin";

    /**
     * Distinct from JUMP_TOPIC ("/topic"); the two never match each other.
     */
    public static final String JUMP_TOPIC_DETAIL = "/blink/topic";

    /**
     * me页
     */
    public static final String JUMP_ME_FEEDBACK = "/me/feedback";
    public static final String JUMP_MY_HISTORY_ACTIVITY = "/me/footprint";//历史足迹
    public static final String JUMP_MY_COLLECT_FOLDER_ACTIVITY = "/me/fav";//收藏夹
    public static final String JUMP_MY_EPUB_ACTIVITY = "/me/ebook";//电子书
    public static final String JUMP_MY_BBS_ACTIVITY = "/me/bbs";//我的论坛
    /**
     * Carries the same label comment as JUMP_WEB_EDU_ACTIVITY but is a different path
     * ("/mycourselist" versus "/me/course").
     */
    public static final String JUMP_MYCOURSELIST = "/mycourselist";//我的课程
    public static final String JUMP_MY_ORDER_LIVE = "/me/appointmentLiveRoom";//预约过的直播间
    /**
     * Matches only the exact path "/me". Because whole paths are compared, it does not match
     * "/me/blog" or the other "/me/..." routes.
     */
    public static final String JUMP_NEWPROFILEACTIVITY = "/me";//我的资料
    public static final String JUMP_MYBLOGACTIVITY = "/me/blog";//我的博客

    public static final String JUMP_CREATE_COLLECT_DIR="/create/collectDir";//创建收藏夹
    public static final String JUMP_RECOMMEND_FEED="/blink/recommend_feed";

    //关注粉丝页
    public static final String JUMP_ME_FANSFOLLOW = "/me/fansfollow";

    //我的课程
    public static final String JUMP_WEB_EDU_ACTIVITY = "/me/course";
    //我的图文课程
    public static final String JUMP_IMAGE_TEXT_COURSE = "/me/imageTextCourse";
    //个人编辑资料
    public static final String JUMP_ME_EDIT = "/me/edit";

    /**
     * 公共页
     */
    public static final String JUMP_PRIVATEARTICLES = "/me/privatearticles";//博客可见性

    /*博客*/

    public static final String JUMP_BLOG_FOLLOWFEED = "/blog/followfeed";//我的关注
    public static final String JUMP_HOME_SQL = "/blog/sql";
    public static final String JUMP_BLOG_REPORT = "/blog/report";//举报




    public static final String JUMP_TOPIC = "/topic";
    /**
     * "/blog/recommentall" and JUMP_HOME_RECOMMENT ("/blog/recomment") are separate routes. The
     * spelling must stay as written because incoming URLs are matched character for character.
     */
    public static final String JUMP_RECOMMENT = "/blog/recommentall";//全部推荐

    public static final String JUMP_TEST = "/test";// 测试页面

    public static final String HTTP_URL_REGEX = "http(s)?://.*";

    //发表文章
    public static final String JUMP_WRITE_BLOG = "/blog/write";


    //注册登陆
    public static final String JUMP_START_LOGIN = "/start/login";
    /**
     * Used as a case label. A matching URL triggers BbsApplication.doLogin and returns before any
     * extras or navigation.
     */
    public static final String JUMP_LOGIN_QUICK = "/login/quick";


    /*预下单*/
    public static final String JUMP_BUY_ORDER = "/buy/order";
    public static final String JUMP_BUY_VIP = "/buy/vip";


    //电子书
    public static final String JUMP_EBOOKHOME = "/study/ebook/home";
    public static final String JUMP_EBOOKDETAIL = "/study/ebook/detail";
    public static final String JUMP_SEARCH_EPUB = "/search/epub";


    //动弹阅读
    public static final String JUMP_BLOGHOTLIST = "/blog/hotlist";//热榜
    public static final String JUMP_BLINK_FRESH = "/blink/fresh";//最新
    public static final String JUMP_BLINK_COMMENTDETAIL = "/blink/commentdetail";//评论详情
    public static final String JUMP_BLINACTIVITY = "/blink/detail";//某个动弹详情
    public static final String JUMP_BLINK_FOLLOW = "/blink/follow";//关注的动弹
    /**
     * Shares its label comment with JUMP_BLINK_RECOMMENT, but the paths differ ("/blink/hot"
     * versus "/blink/recomment").
     */
    public static final String JUMP_BLINK_HOT = "/blink/hot";//blink推荐
    public static final String JUMP_BLINK_POST = "/blink/post";//发动弹页
    public static final String JUMP_BLINK_RECOMMENT = "/blink/recomment";//blink推荐
    public static final String JUMP_BLINK_RANK = "/blink/rank";





    //社群
    public static final String JUMP_ME_GROUP = "/me/group";

    public static final String JUMP_ME_COUPON = "/me/coupon";//我的优惠券

    //消息
    public static final String JUMP_MESSAGE = "/message";
    public static final String JUMP_MESSAGE_COMMENT = "/message/comment";//评论
    public static final String JUMP_MESSAGE_FANS = "/message/fans";//粉丝
    /**
     * "/message/privatechat" is a different route from JUMP_PRIVATECHART ("/privatechart").
     */
    public static final String JUMP_MESSAGE_CHAT = "/message/privatechat";//私信
    public static final String JUMP_MESSAGE_PRAISE = "/message/praise";//赞
    public static final String JUMP_PRIVATECHART = "/privatechart";

    //首页
    /*首页home*/
    public static final String JUMP_HOME_HOME = "/blog/home";

    public static final String JUMP_HOME_PYTHON = "/blog/python";
    public static final String JUMP_HOME_MOBILE = "/blog/mobile";
    public static final String JUMP_HOME_CLOUND = "/blog/cloud";
    public static final String JUMP_HOME_AI = "/blog/ai";
    public static final String JUMP_HOME_GAME = "/blog/game";
    public static final String JUMP_HOME_ANDROID = "/blog/android";
    public static final String JUMP_HOME_IOT = "/blog/iot";
    public static final String JUMP_HOME_AVI = "/blog/avi";
    public static final String JUMP_HOME_DB = "/blog/db";
    public static final String JUMP_HOME_SEC = "/blog/sec";

    public static final String JUMP_HOME_ARCH = "/blog/arch";
    public static final String JUMP_HOME_ENGINEERING = "/blog/engineering";
    public static final String JUMP_HOME_WATCHER = "/blog/watchers";
    public static final String JUMP_HOME_JAVASCRIPT = "/blog/javascript";
    public static final String JUMP_HOME_LANG = "/blog/lang";
    public static final String JUMP_HOME_CAREER = "/blog/career";
    public static final String JUMP_HOME_OPS = "/blog/ops";


    public static final String JUMP_HOME_OTHER = "/blog/other";


    /**
     * Same string as JUMP_LIVE_HOME, so a URL with this path matches wherever either constant is
     * checked.
     */
    public static final String JUMP_BLOG_VIDEO = "/blog/liveVideo";//直播
    public static final String JUMP_SETTING_PRIVACY = "/setting/privacy";//隐私设置
    public static final String JUMP_SHARE_CONTENT = "/share/content";//分享海报


    /**
     * "/wm" and JUMP_SECOND_WM ("/wm_second") are distinct whole paths.
     */
    public static final String JUMP_WM = "/wm";
    public static final String JUMP_SECOND_WM = "/wm_second";

    public static final String JUMP_PAY_COLUMN  = "/me/paycolumn";
    public static final String JUMP_ME_SETTING = "/me/setting";
    public static final String JUMP_SCANNER = "/scanner";
    public static final String JUMP_SHARE_COURSE = "/share/course";
    public static final String JUMP_TASK = "/me/task";
    public static final String JUMP_MEDAL_ACTIVITY = "/me/medal";
    public static final String JUMP_AGORA_LIVE = "/agora/live";


    //小程序
    public static final String  JUMP_TINY_APP = "/mpTinyApp";
    /**
     * These three values are ids kept next to JUMP_TINY_APP. They have no leading slash and are
     * not route paths.
     */
    public static final String  TEST_TINY_ID = "1111111111111111";//测试小程序
    public static final String  MY_COURSE_LIST_TINY_ID = "1000000000000004";//我的课程小程序
    public static final String  COURSE_TINY_DETAIL = "1000000000000005";//视频课程小程序
}
