/*
 * Holds a flat set of shared named values: mostly string keys and labels, plus small integers, one
 * boxed Long, two mutable boolean flags and one mutable enum field for a nickname-guide scene. The
 * class declares values and computes nothing. Two pieces of code that exchange data under a key
 * agree only while both use the same text, so the field is the single place to read or change that
 * text. Several fields hold identical values under different names, and some differ only in letter
 * case, which matters because String.equals is case-sensitive.
 */
package net.torrilor.csdnplus.utils;

/**
 * Every member is static, so no instance is needed. The final String and int fields set from
 * literals are compile-time constants and can serve as switch case labels. TEN_THOUSAND_LONG, the
 * two boolean flags and nameGuideType cannot, because they are either boxed or not final.
 */
public class MarkUtils {
    /**
     * Only the text of each key matters to a lookup, never the field name. Renaming a field leaves
     * behaviour unchanged, but editing a value changes the key for every place that uses the
     * field.
     */
    public static final String TO_AVATAR_URL = "toAvatarUrl";
    public static final String CSDN_ROUTE = "csdnRoute";
    /**
     * VIDEO is "video" and VIDEO_TYPE is "VIDEO". equals treats them as different, while
     * equalsIgnoreCase treats them as equal, so a check must use the field that matches the case
     * of the incoming text.
     */
    public static final String VIDEO = "video";
    public static final String BLOG = "blog";
    public static final String COURSE_TYPE = "course_type";
    public static final String EPUB_CATEGORY = "epub_category";
    public static final String HOT_LIST = "hot_list";
    /**
     * The key values mix styles: camelCase such as "sourceId" and snake_case such as
     * "course_type". A key typed by hand in the other style, for example "source_id", matches
     * nothing, so reuse the field rather than retyping its text.
     */
    public static final String SOURCE_ID = "sourceId";
    public static final String USERNAME = "username";
    public static final String FROM = "from";
    public static final String IS_LATEST = "isLatest";
    public static final String EPUB_CATALOGUE = "epub_catalogue";
    public static final String COMMENT_ID = "commentId";
    public static final String COMMENT_CONTENT = "comment_content";
    /**
     * Chinese text that reads as "loading, please wait". It ends in a single ellipsis character
     * U+2026 rather than three dots, so its length() is 8, not 10.
     */
    public static final String LOADING_TEXT = "正在加载请稍后…";
    public static final String MSG = "msg";
    public static final String CLASSIFY = "classify";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String LOCATION = "location";
    public static final String DESC = "desc";
    public static final String NEW_TAB = "new";
    /**
     * ALL_TAB holds "all", the same text as ALL_FILTER. Identical string literals are interned, so
     * the two fields even refer to one String object, but comparisons against text built at run
     * time still need equals.
     */
    public static final String ALL_TAB = "all";
    public static final String BLOG_INFO = "blog_info";
    public static final String JSON = "json";
    public static final String VIDEO_ID = "videoId";
    public static final String KEYWORD = "keyword";
    public static final String AREA = "area";
    public static final String USER_LIST = "user_list";
    public static final String WATCHERS = "watchers";
    public static final String NET_ERROR = "neterror";
    /**
     * Keeps camelCase with a capital S, H and S inside. "isshowhomesupernatant" written in lower
     * case would be a different key.
     */
    public static final String IS_SHOW_HOME_SUPERNATANT = "isShowHomeSupernatant";
    public static final String CHAT_USERNAME = "chatUsername";
    public static final String USER = "user";
    public static final String LOCAL_CITY = "local_city";
    public static final String ALIAS = "alias";
    public static final String USER_DATA = "user_data";
    public static final String COUNT = "count";
    public static final String LIVEID = "liveid";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String BLOG_ARTICLE = "blog_article";
    public static final String BLOG_TITLE = "blogTitle";
    public static final String TEAM_BLINK_CHOICE = "team_blink_choice";

    public static final String TAG_WORD = "tag_word";

    /**
     * For the upper-case type labels from here to QUESTION_ANSWER_ENTRY_CLICK_TYPE, each value is
     * the field name without the _TYPE suffix. For example, COMMENT_BY_LUCKDRAW_TYPE holds
     * "COMMENT_BY_LUCKDRAW". Later labels do not all follow this pattern.
     */
    public static final String COMMENT_BY_LUCKDRAW_TYPE = "COMMENT_BY_LUCKDRAW";
    public static final String FOLLOW_BY_LUCKDRAW_TYPE = "FOLLOW_BY_LUCKDRAW";
    public static final String FOLLOW_BY_REDPACKET_TYPE = "FOLLOW_BY_REDPACKET";
    /**
     * DOWNLOAD_TYPE holds the same text as DOWNLOAD_CONTENT_TYPE further down. DOWNLOAD holds
     * lower-case "download" and does not equal either of them.
     */
    public static final String DOWNLOAD_TYPE = "DOWNLOAD";
    public static final String RETRY_DOWNLOAD_TYPE = "RETRY_DOWNLOAD";
    public static final String ERROR_SDK_TYPE = "ERROR_SDK";
    public static final String ERROR_DOWNLOAD_TYPE = "ERROR_DOWNLOAD";
    public static final String VIDEO_TYPE = "VIDEO";
    /**
     * BBS_TYPE is "BBS" and BBS is "bbs". They are separate keys under equals.
     */
    public static final String BBS_TYPE = "BBS";
    public static final String QUESTION_ANSWER_BUTTON_POPUP_TYPE = "QUESTION_ANSWER_BUTTON_POPUP";
    public static final String QUESTION_ANSWER_BUTTON_CLICK_TYPE = "QUESTION_ANSWER_BUTTON_CLICK";
    public static final String QUESTION_ANSWER_ENTRY_POPUP_TYPE = "QUESTION_ANSWER_ENTRY_POPUP";
    public static final String QUESTION_ANSWER_ENTRY_CLICK_TYPE = "QUESTION_ANSWER_ENTRY_CLICK";

    public static final String LIVE_FOCUS_CLICK = "live_focus_click";
    public static final String LIVE_AVATAR_CLICK = "live_avatar_click";
    public static final String LIVE_COMMENT_CLICK = "live_comment_click";
    public static final String LIVE_SHARE = "live_share";
    public static final String LIVE_WATCH = "live_watch";
    public static final String LOGIN_REQUEST = "login_request";

    public static final String POST_BLOG_PAGE = "post_blog_page";
    public static final String POST = "post";

    public static final String MODE = "mode";
    public static final String IS_NEW_USER = "is_new_user";
    public static final String EXTERIOR_WAP = "exterior_wap";
    /**
     * FRESH holds "fresh", the same text as FRESH_TAB. Writing a map entry under one overwrites
     * the entry under the other.
     */
    public static final String FRESH = "fresh";
    public static final String HOT = "hot";
    public static final String FOLLOW = "follow";
    public static final String GUESS_WORD = "guess_word";
    public static final String DEFAULT_WORD = "default_word";
    public static final String RESERVE = "reserve";
    public static final String INPUT_WORD = "input_word";
    public static final String IS_FROM_SEARCH = "is_from_search";
    /**
     * NEWS is the only value in this group that starts with a capital letter. "news" in lower case
     * does not equal it.
     */
    public static final String NEWS = "News";
    /**
     * ASSOCIATE_WORD has no underscore, unlike the neighbouring GUESS_WORD and INPUT_WORD.
     * "associate_word" would not match it.
     */
    public static final String ASSOCIATE_WORD = "associateword";
    /**
     * ASK is lower-case "ask" and ASK_TYPE is "ASK". They compare unequal with equals.
     */
    public static final String ASK = "ask";
    public static final String BIZ = "biz";
    public static final String VIDEO_FRAGMENT_LIST_CLICK_TYPE = "VIDEO_FRAGMENT_LIST_CLICK";
    public static final String VIDEO_IN_MYPROFILE_CLICK_TYPE = "VIDEO_IN_MYPROFILE_CLICK";
    public static final String VIDEO_IN_MYPROFILE_POPUP_TYPE = "VIDEO_IN_MYPROFILE_POPUP";
    /**
     * The value holds "IN_ME_PAGE", which is not in the field name. Text derived from the name,
     * "APPOINTMENT_LIVE_POPUP", would not equal it.
     */
    public static final String APPOINTMENT_LIVE_POPUP_TYPE = "APPOINTMENT_LIVE_IN_ME_PAGE_POPUP";
    public static final String VIDEO_CHATCOMMENT_BUTTON_CLICK_TYPE = "VIDEO_CHATCOMMENT_BUTTON_CLICK";
    public static final String VIDEO_FRAGMENT_ENTRY_POPUP_TYPE = "VIDEO_FRAGMENT_ENTRY_POPUP";
    public static final String VIDEO_FRAGMENT_ITEM_CLICK_TYPE = "VIDEO_FRAGMENT_ITEM_CLICK";
    public static final String BRIEF_INFO_CARD_TYPE = "BRIEF_INFO_CARD";
    /**
     * The value drops the underscore between FOLLOW and CARD that the field name has, giving
     * "LIVEROOM_FOLLOWCARD".
     */
    public static final String LIVEROOM_FOLLOW_CARD = "LIVEROOM_FOLLOWCARD";
    public static final String CUSTOM_PAGE_POPUP_TYPE = "CUSTOM_PAGE_POPUP";
    public static final String LIVE_LIST_FOLLOW_TYPE = "LIVE_LIST_FOLLOW";
    public static final String LIVE_COMMENTARY_GUIDE_TYPE = "LIVE_COMMENTARY_GUIDE";
    public static final String GUIDE_DURING_LIVE_FOLLOW_TYPE = "GUIDE_DURING_LIVE_FOLLOW";
    public static final String LANDING_POP_UP_WINDOW_GUIDE_TYPE = "LANDING_POP_UP_WINDOW_GUIDE";
    public static final String LOGIN_BANNER_TYPE = "LOGIN_BANNER";
    public static final String VIDEO_FRAGMENT_ITEM_POPUP_TYPE = "VIDEO_FRAGMENT_ITEM_POPUP";
    public static final String COMMON_REDPACKET_TYPE = "COMMON_REDPACKET";
    public static final String COLLECT = "collect";

    public static final String DOWNLOAD = "download";
    public static final String COMMENT = "comment";
    public static final String BBS = "bbs";
    public static final String ASK_TYPE = "ASK";
    /**
     * Four fields hold "type": TYPE_KEY, TYPE_KEY_S, LOADING_PAGEType and LOADING_PAGEResult. In
     * one map they address the same entry, so a write through any of them replaces the value read
     * through all the others. Only one of them may appear as a case label in a single switch.
     */
    public static final String TYPE_KEY = "type";

    public static final String TIME = "time";
    public static final String KEY_WORDS = "key_words";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String FROM_PUSH = "from_push";
    public static final String FROM_MY = "from_my";
    public static final String CODE = "code";
    public static final String PERMISSION = "permission";
    public static final String SHARE_URL = "shareUrl";
    public static final String SHARE_TYPE = "sharetype";
    public static final String COLLECT_PAGE_USER = "collect_page_user";
    public static final String IS_OPEN_KEYBOARD = "isOpenKeyboard";
    public static final String FEEDBACK = "feedback";
    public static final String ARTICLE_ID = "articleId";
    public static final String LIKE = "like";
    /**
     * REQUEST_CODE_1000 is 1000, a tenth of REQUEST_CODE_10000, and does not collide with the
     * 10000-series codes.
     */
    public static final int REQUEST_CODE_1000 = 1000;
    public static final String REPORT = "report";
    public static final String REPORT_DESCRIPTION = "reportDescription";
    public static final String IS_FROM_HOME = "isFromHome";
    public static final String SEARCH_SUGGEST = "search_suggest";
    /**
     * Written with no separators at all. "code_view_content" or "codeViewContent" would be
     * different keys.
     */
    public static final String CODE_VIEW_CONTENT = "codeviewcontent";
    public static final String CODE_COLOR = "code_color";

    public static final String SEARCH_TAB = "searchTab";
    public static final String POSTER_IS_VIP = "posterIsVip";
    public static final String HOME = "home";
    public static final String EDU_DEGREE = "edudegree";
    public static final String INDUSTRY_TYPE = "industrytype";
    public static final String WORK_START_DATE = "workstartdate";
    public static final String CUR_JOB = "curjob";
    public static final String SELF_DESC = "selfdesc";
    public static final String SEARCH_USER_NAME = "search_user_name";
    public static final String HIDDEN_PUBLISH = "hiddenPublish";
    public static final String CHANNEL = "channel";
    public static final String HISTORY_FOOTPRINT = "history_footprint";
    public static final String HISTORY_LIKE = "history_like";
    public static final String SEARCH_OPERATION_FRAGMENT = "searchoperationfragment";
    public static final String FROM_SHARE = "fromshare";
    public static final String STATE = "state";
    public static final String CAN_REFRESH = "canRefresh";
    public static final String AUTO_LOGIN_REFER = "autoLoginRefer";
    public static final String AUTO_LOGIN_IS_FIRST = "autoLoginIsFirst";
    /**
     * The text holds the digit 2 between the words, "collect2collect". A key spelled
     * "collect_to_collect" does not match it.
     */
    public static final String COLLECT_TO_COLLECT = "collect2collect";
    public static final String FROM_TRACKING_CODE = "from_tracking_code";
    public static final String CONVERSATION_DETAIL_TO_USERNAME = "conversation_detail_to_username";
    public static final String CHAT_BEAN = "chatbean";
    /**
     * Integer.parseInt(STRING_ONE) gives 1, equal to INT_ONE, and STRING_TWO parses to 2, equal to
     * INT_TWO. STRING_103 parses to 103, and no int field here holds that value.
     */
    public static final String STRING_ONE = "1";
    public static final String STRING_TWO = "2";
    public static final String STRING_103 = "103";
    /**
     * ALL_FILTER holds "all", the same as ALL_TAB.
     */
    public static final String ALL_FILTER = "all";
    public static final String FRESH_TAB = "fresh";
    public static final String MASTER_ID = "masterId";
    public static final String PHONE_CONTACTS = "phone_contacts";
    public static final String BOOK_LIST = "booklist";
    /**
     * A one-letter key. Any other key of the same single letter collides with it.
     */
    public static final String QUERY_KEY = "q";
    public static final String MODEL_ID = "modelId";
    public static final String MESSAGE_ID = "messageid";
    public static final String SEARCH_CONTENT = "searchContent";
    public static final String TAG_TITLE = "tagTitle";
    public static final String AVATAR = "avatar";
    public static final String HEAD_IMG = "headImg";
    public static final String BLOG_DATA = "blog_data";
    public static final String BOOK_MODE = "book_mode";
    public static final String MODIFY_TYPE = "modify_type";
    public static final String MODIFY_DATA = "modify_data";
    public static final String MODIFY_EDU_DATA = "modify_edu_data";
    public static final String MODIFY_WORK_DATA = "modify_work_data";
    public static final String FROM_FEED_SEARCH_ALL = "from_feed_search_all";
    public static final String FROM_FEED_SEARCH_ASK = "from_feed_search_ask";
    public static final String FROM_FEED_SEARCH_DOWNLOAD = "from_feed_search_download";
    public static final String SEARCH_TOPIC = "search_topic";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_TITLE = "topicTitle";
    public static final String CREATE_TOPIC = "createtopic";
    public static final String CREATE_POST = "createpost";
    public static final String COLLEGE_LIST = "college_list";

    public static final String FRAG_TITLE_NAME = "fragTitleName";
    public static final String PAGE_TYPE = "page_type";
    /**
     * MESSAGE holds "message", the same text as MESSAGE_KEY further down.
     */
    public static final String MESSAGE = "message";
    public static final String IS_PROGRESS_VIEW = "isProgressView";
    public static final String CSDN_URL = "csdn_url";
    public static final String HIS_WORD = "his_word";
    public static final String MY_RANK_INFO = "my_rank_info";
    public static final String PAGE_NAME = "page_name";
    public static final String IS_PUBLISH_BLINK = "is_publish_blink";
    public static final String PROFILE_DYNAMIC = "profile_dynamic";
    public static final String PAGE_TYPE_NEW = "page_type_new";
    public static final String PERMISSION_TITLE = "permission_title";
    public static final String PERMISSION_DESC = "permission_desc";
    public static final String PERMISSION_ID = "permission_id";
    public static final String PERMISSION_MOD_ID = "permission_mod_id";
    public static final String PERMISSION_FUNCTION_IDS = "permission_function_ids";
    public static final String PERMISSION_CODE = "permission_code";
    public static final String RESULT_AT = "resultAt";
    public static final String RESULT_TOPIC_ID = "result_topic_id";
    public static final String RESULT_TOPIC_TITLE = "result_topic_title";
    public static final String RESULT_ADD_URL = "resultAddUrl";
    public static final String ADD_URL = "addUrl";
    public static final String EBOOK_ID = "ebookId";
    /**
     * The value starts with a capital I, "IsPrivate". "isPrivate" compares unequal with equals.
     */
    public static final String IS_PRIVATE = "IsPrivate";
    public static final String BOOKSHELF = "bookshelf";
    public static final String APP_PERSONAL_HOME_PAGE = "app_personal_home_page";
    /**
     * The version suffix is part of the text. A key ending in "_v3" is a different key from these
     * "_v2" values.
     */
    public static final String APP_VIP_RANK_LIST_V2 = "app_vip_rank_list_v2";
    public static final String APP_PYTHON_VIP_RANK_LIST_V2 = "app_python_vip_rank_list_v2";
    public static final String APP_VIP_FEED_V2 = "app_vip_feed_v2";
    public static final String APP_PYTHON_VIP_FEED_V2 = "app_python_vip_feed_v2";
    public static final String IS_SHARE = "is_share";
    /**
     * This is the four-letter text "null", not a null reference. String.valueOf((Object) null) and
     * "" + null both produce exactly this text, so NULL_STRING.equals(s) catches values that
     * passed through such a conversion. A real null still needs an == null check, and
     * NULL_STRING.equals(null) returns false.
     */
    public static final String NULL_STRING = "null";
    public static final String OWNER = "owner";
    public static final String IS_MYSELF = "is_myself";
    public static final String IS_BUY = "is_buy";
    public static final String EBOOK_PATH = "ebook_path";
    public static final String VIP_FREE = "vip_free";
    public static final String VIP_FEED_CHANNEL = "vip_feed_channel";
    public static final String OPEN_EPUB_TITLE = "open_epub_title";
    public static final String EMPTY_STRING = "";
    public static final String TEMPLATE_ID = "templateId";
    public static final String VIP_FEED_SORT_TAG = "vip_feed_sort_tag";
    public static final String VIP_FROM_CHANNEL = "vip_from_channel";
    public static final String VIP_FROM_REFER = "vip_from_refer";
    public static final String COURSE_ID = "course_id";
    public static final String AUTHOR_NAME = "authorName";
    public static final String COLLEGE_HOME = "college_home";
    public static final String ORIGINAL_CONTENT = "originalContent";
    public static final String SUB_COURSE_ID = "sub_courseid";
    public static final String MAP_PARAMS = "mapParams";
    public static final String TAG_DISPATCH = "tag_dispatch";
    public static final String LOGIN_SOURCE = "login_source";
    public static final String VIP_FEED_LIST = "vip_feed_list";
    public static final String VIP = "vip";
    public static final String GROUP_ID = "groupId";
    public static final String EBOOK_REFER = "ebook_refer";
    public static final String VIP_ARTICLE = "vip_article";
    public static final String VIP_FEED_FROM = "vip_feed_from";
    public static final String VIP_FEED_FROM_RANK = "vip_feed_from_rank";
    public static final String VIP_FEED_FROM_CUSTOM = "vip_feed_from_custom";
    public static final String VIP_FEED_CATEGORY = "vip_feed_category";
    public static final String VIP_COURSE = "vip_course";
    public static final String VIP_EBOOK = "vip_ebook";
    public static final String APP_COURSE = "appcourse";
    public static final String PARENT_CID = "parent_cid";
    public static final String CHILD_CID = "child_cid";
    public static final String COURSE_TITLE = "course_title";
    public static final String PRIVATE_ROUTURL = "private_routurl";
    public static final String EBOOK = "ebook";
    public static final String EBOOK_FROM = "ebook_from";
    public static final String TRACKING_CODE = "tracking_code";
    public static final String AUTO_OPEN_COMMENT = "auto_open_comment";
    public static final String OPEN_POSITION = "open_position";
    public static final String SKU = "sku";
    public static final String FEED_FOCUS = "feed_focus";
    public static final String FEED_HOT = "feed_hot";
    public static final String FEED_PC = "feed_pc";
    public static final String FEED_POSITION = "feed_position";
    public static final String GOODS_ID = "goods_id";
    public static final String VIP_DISCOUNT = "vip_discount";
    public static final String URL_NAME = "urlname";
    public static final String SUPER_VIP_EXCHANGE = "super_vip_exchange";
    public static final String REFER_PATH = "refer_path";
    public static final String TO_NICKNAME = "toNickname";
    public static final String BIND_ACTION = "bind_action";
    public static final String BIND_MOBILE_UI_AB = "bind_mobile_ui_ab";
    public static final String BIND_TYPE = "bind_type";
    public static final String LINK_URL = "linkUrl";
    /**
     * Fields named EVENT_ hold values that start with "n_". For example, EVENT_PLAYER_LIVE_WEBRTC
     * is "n_player_live_webrtc". The LIVE_CENTER_ fields further down share the prefix even though
     * their names lack EVENT_.
     */
    public static final String EVENT_PLAYER_LIVE_WEBRTC = "n_player_live_webrtc";
    public static final String DIR_ID = "dir_id";
    public static final String DIR_NAME = "dir_name";
    public static final String MEDIA_INFO = "media_info";
    public static final String EVENT_LIVE_LINK_USER_INFO = "n_live_link_user_info";
    public static final String EVENT_LIVE_LINK_ANCHOR_INFO = "n_live_link_anchor_info";
    public static final String EVENT_LIVE_LINK_USER_ERROR = "n_live_link_user_error";
    public static final String EVENT_LIVE_LINK_ANCHOR_ERROR = "n_live_link_anchor_error";
    /**
     * TYPE_KEY_S holds "type", the same text as TYPE_KEY.
     */
    public static final String TYPE_KEY_S = "type";
    public static final String EVENT_LIVE_PLAYER_LOADING = "n_live_player_loading";
    public static final String LIVE_AUTH = "live_auth";

    public static final String IS_SECOND_FLOOR = "is_second_floor";
    public static final String FOOTPRINT = "footprint";
    public static final String POST_URL = "postUrl";

    public static final String FILE_FILTER = "file_filter";
    /**
     * The widget values are dotted paths with mixed case. This one ends in upper-case "CLICK",
     * while WIDGET_CHAT_ASK ends in lower-case "ask", so copy the exact text when matching.
     */
    public static final String WIDGET_SEARCH_CLICK = "widget.search.CLICK";

    public static final String BLOG_SHARE_IMAGE = "blogShareImage";
    public static final String WIDGET_RECORD_CLICK = "widget.record.CLICK";
    public static final String WIDGET_CHAT_ASK = "widget.c.chat.ask";

    public static final String IS_EXPEND = "isExpend";

    public static final String LOGIN_ONE_KEY_UI_AB = "login_one_key_ui_ab";
    public static final String BIND_ONE_KEY_UI_AB = "bind_one_key_ui_ab";
    public static final String USER_AUTH_DATA = "user_auth_data";

    public static final String WIDGET_COLLECTION_CLICK = "widget.collection.CLICK";
    public static final String WIDGET_CHAT_AI = "widget.c.chat.ai";
    public static final String WIDGET_CHAT_HOT = "widget.c.chat.hot";

    public static final String BLINK = "blink";
    public static final String PUSH = "push";
    /**
     * Not final. It starts false and keeps whatever value was last assigned for as long as the
     * class stays loaded. Any code with access can change it, and every reader sees the shared
     * value.
     */
    public static boolean IS_PRIMARY_FLAG = false;
    /**
     * Also starts false. Nothing in this class links it to IS_PRIMARY_FLAG, so both can be true at
     * once unless callers prevent it.
     */
    public static boolean IS_SECONDARY_FLAG = false;

    public static final String NEW_ARTICLES = "newarticles";

    public static final String LIVE_VIDEO_WATCH = "live_video_watch";
    public static final String LIVE_VIDEO_CLICK = "live_video_click";
    public static final String VIDEO_FROM_RECOMMEND = "video_from_recommend";
    public static final String VIDEO_FROM_FEED = "video_from_feed";
    public static final String EVENT_UNIAPP = "n_uniapp_event";
    public static final String EVENT_UNIAPP_START_INFO = "n_uniapp_start_info";
    public static final String EVENT_UNIAPP_START_ERROR = "n_uniapp_start_error";
    public static final String EVENT_PLAYER_LIVE_NETWORK = "n_player_live_network";
    public static final String EVENT_LIVE_TIME = "n_live_time";

    public static final String HOT_RANK_INDEX = "hot_rank_index";

    public static final String DIR_INFO = "dir_info";
    public static final String DIR_DESC = "dir_desc";
    /**
     * REQUEST_CODE_10000 and REQUEST_CODE_10000_B are both 10000, and the two 10001 fields are
     * both 10001. A receiver comparing numbers cannot tell which name was used. REQUEST_CODE_10002
     * is the only one of the five with a unique value.
     */
    public static final int REQUEST_CODE_10000 = 10000;
    public static final int REQUEST_CODE_10001 = 10001;
    public static final int REQUEST_CODE_10000_B = 10000;
    public static final int REQUEST_CODE_10001_B = 10001;
    public static final int REQUEST_CODE_10002 = 10002;
    public static final String KAITAN_TOPIC_ID = "kaitan_topic_id";
    public static final String IS_MEMBER = "is_member";
    public static final String ONE_KEY_AUTH_TYPE = "one_key_auth_type";
    public static final String PERMISSION_ARRAY = "permission_array";
    public static final String SUFFIX = "suffix";
    public static final String EBOOK_SEARCH_RESULT = "ebook_search_result";
    public static final String PUSH_EXTRAS_INFO = "push_extras_info";
    /**
     * INT_FOUR_O is 4, equal to LEVEL_FOUR.
     */
    public static final int INT_FOUR_O = 4;
    /**
     * PERMISSIONS_ARR holds "premissionsArr" and PERMISSION_ARRAY holds "permission_array". Their
     * spelling and style differ, so data written under one is not found under the other.
     */
    public static final String PERMISSIONS_ARR = "premissionsArr";

    /**
     * The value is "blinShare", spelled without the k, like BLIN_ID. It does not equal
     * "blinkShare".
     */
    public static final String BLIN_SHARE = "blinShare";

    public static final String REMARK_CONTENT = "remark_content";

    public static final String REMARK_LEVEL = "remark_level";
    public static final String MEDAL_BLOG = "medal_blog";
    public static final String MEDAL_BLINK = "medal_blink";
    public static final String MEDAL_FROM = "medal_from";
    public static final String MEDAL_LIST = "medal_list";
    public static final String MEDAL_INFO = "medal_info";
    /**
     * Integer.parseInt(STRING_MINUS_ONE) gives -1, equal to INT_MINUS_ONE.
     */
    public static final String STRING_MINUS_ONE = "-1";
    public static final String BIND_FROM = "bind_from";

    public static final String WM_DATA = "wm_data";
    public static final String WM_SECOND_DATA = "wm_second_data";
    /**
     * TOPIC_ID_RAW is "topicid" in lower case and TOPIC_ID is "topicId". They are two distinct
     * keys under equals.
     */
    public static final String TOPIC_ID_RAW = "topicid";
    public static final String REPLY_COMMENT_ID = "replyCommentId";
    public static final String REPLY_NICKNAME = "replyNickname";
    public static final String TO_USERNAME = "toUsername";
    public static final String SHARE_ID = "shareId";
    public static final String SHARE_MEDAL = "share_medal";
    public static final String MEDAL_NAME = "medal_name";
    public static final String MEDAL_ID = "medalId";
    public static final String MEDAL_IMAGE = "medal_image";
    public static final String MEDAL_DESC = "medal_desc";
    public static final String MEDAL_LEVEL = "medalLevel";
    /**
     * BLINK_ID "blinkId" and BLIN_ID "blinId" differ by one letter, and BLIN_COMMENT_ID follows
     * the shorter spelling. Use the one whose text matches the data.
     */
    public static final String BLINK_ID = "blinkId";
    public static final String BLIN_ID = "blinId";
    public static final String BLIN_COMMENT_ID = "blinCommentId";

    public static final String FORUM = "forum";
    public static final String ALL_TOPIC_FROM = "all_topic_from";
    public static final String TEAM_BLINK_DYNAMIC = "team_blink_dynamic";
    public static final String ALL_TOPIC_TYPE = "all_topic_type";
    public static final String ITEMS_BEAN_ARRAY_LIST = "itemsBeanArrayList";
    public static final String GROUP_PAGE = "group_page";
    public static final String GROUP_TRANS_DATA = "group_trans_data";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_COVER = "group_cover";
    public static final String GROUP_DESC = "group_desc";
    /**
     * GROUP_DESC_ALT holds "group_desc", identical to GROUP_DESC, so both fields address one
     * entry.
     */
    public static final String GROUP_DESC_ALT = "group_desc";
    public static final String GROUP_STATE = "group_state";
    public static final String AUDIO_FLOAT = "audio_float";
    /**
     * INT_ZERO_I is 0, the same value as FLAG_ZERO, POSITION_ZERO and LEVEL_ZERO.
     */
    public static final int INT_ZERO_I = 0;
    public static final String CATEGORY = "category";
    public static final String PERMISSION_HINT_TYPE = "permission_hint_type";

    public static final String FROM_CODE = "from_code";
    public static final String APP_SOURCE = "app";
    public static final String TRANS_ENTITY = "trans_entity";
    public static final String IMAGE_PATH = "image_path";
    public static final String ART_SELECT_WORD = "art_select_word";
    /**
     * Each BLINK_FROM_ value is its field name in lower case. For example,
     * BLINK_FROM_HOME_RECOMMEND is "blink_from_home_recommend".
     */
    public static final String BLINK_FROM_HOT = "blink_from_hot";
    public static final String BLINK_FROM_AREA = "blink_from_area";
    public static final String BLINK_FROM_FRESH = "blink_from_fresh";
    public static final String BLINK_FROM_TOPIC = "blink_from_topic";
    public static final String BLINK_FROM_VOTE = "blink_from_vote";
    public static final String BLINK_FROM_MY = "blink_from_my";
    public static final String BLINK_FROM_MY_SNS = "blink_from_my_sns";
    public static final String BLINK_FROM_DETAIL = "blink_from_detail";
    public static final String BLINK_FROM_OTHER = "blink_from_other";
    public static final String BLINK_FROM_FOCUS = "blink_from_focus";
    public static final String BLINK_FROM_VIDEO = "blink_from_video";
    public static final String BLINK_FROM_HOME_RECOMMEND = "blink_from_home_recommend";
    public static final String BLINK_FROM_NEAR = "blink_from_near";
    public static final String FEED_USER_FOCUS = "feed_user_focus";
    public static final String BLINK_AUTHOR = "blinkauthor";

    public static final String BLINK_ACTIVITY_SHOW_INDEX = "blinActivityShowIndex";
    public static final String ALTER_BLINK = "alter_blink";
    public static final String BLIN_DATA = "blin_data";
    public static final String BLIN_RETWEET = "blinRetweet";

    public static final String CONVERSATION_ID = "conversationId";
    public static final String EBOOK_NAME = "ebook_name";
    public static final String EBOOK_CHAPTER_ID = "ebook_chapter_id";

    public static final String ALTER_BLINK_STATUS = "alter_blink_status";

    public static final String SKIP_SPLASH = "skip_splash";
    public static final String LEFT_IN = "leftIn";

    public static final String LIVEROOM_CORNERMARKER_CLOSE = "liveroom_cornermarker_close";
    public static final String LIVEROOM_CORNERMARKER_EXPO = "liveroom_cornermarker_expo";
    public static final String LIVEROOM_CORNERMARKER_CLICK = "liveroom_cornermarker_click";
    public static final String DIR_OPERATION = "dir_operation";
    public static final String EVENT_PUSH_WEBSOCKET = "n_push_websocket";

    public static final String PATH_ID = "pathid";

    public static final String LINK_TITLE = "linkTitle";
    public static final String LINK_TYPE = "linkType";
    public static final String NICK_NAME = "nickname";
    /**
     * These labels carry the "n_" prefix used by the EVENT_ fields. Their text is also not derived
     * from the field names: LIVE_CENTER_DANMU_UI is "n_inliveroom_danmubutton_click".
     */
    public static final String LIVE_CENTER_FOLLOW_UI = "n_inliveroom_follow_expo";
    public static final String LIVE_CENTER_FOLLOWED_UI = "n_follow_inliveroom_followed";
    public static final String LIVE_CENTER_DANMU_UI = "n_inliveroom_danmubutton_click";
    public static final String LIVE_CENTER_ANCHORIMAGE_UI = "n_inliveroom_anchorimage_click";

    public static final String IS_XIAOMI_PUSH = "is_xiaomi_push";
    public static final String PUSH_TAG = "push_tag";

    public static final String PT = "pt";

    /**
     * Both fields hold "type", the same text as TYPE_KEY, so they address one entry, not two.
     */
    public static final String LOADING_PAGEType = "type";
    public static final String LOADING_PAGEResult = "type";
    public static final String PUSH_NEED_UPLOAD = "push_need_upload";

    public static final String TASK_ID = "taskid";

    /**
     * UTM_SOURCE_Q holds "utm_source", identical to UTM_SOURCE further down. UTM_SOURCE_TIME is a
     * separate key.
     */
    public static final String UTM_SOURCE_Q = "utm_source";
    public static final String UTM_PARAMS = "utm_params";
    public static final String IS_CAN_SHARE = "is_can_share";
    public static final String SHARE_TINY_URL = "sharetinyurl";
    /**
     * TITLE_M and URL_M hold "title" and "url", the same text as TITLE and URL.
     */
    public static final String TITLE_M = "title";
    public static final String URL_M = "url";
    public static final String ICO = "ico";

    /**
     * An int literal below Integer.MAX_VALUE (2147483647), so it needs no long suffix. Its meaning
     * is not given here.
     */
    public static final int CONST_1004427436 = 1004427436;

    public static final String ID = "id";

    /**
     * Has four constants whose ordinal() values follow declaration order: NO_GUIDE 0, LOGIN 1,
     * BLINK 2, COMMENT 3. Reordering them or inserting a new constant changes those ordinals and
     * the order returned by values(). Any stored ordinal would then map to a different constant.
     */
    public enum NameGuideType {
        NO_GUIDE,
        LOGIN,
        BLINK,
        COMMENT,
    }

    /** 当前触发昵称引导的场景 */
    public static NameGuideType nameGuideType = NameGuideType.NO_GUIDE;

    /**
     * The value is spelled "referer", which is neither the field name REFER nor REFER_PATH's
     * "refer_path". Only "referer" matches.
     */
    public static final String REFER = "referer";
    public static final String BLOG_USER = "blogUser";
    public static final String BLOG_COMMENT_ADD = "blogcommentadd";
    public static final String IS_BIG_MEMBER = "is_big_member";

    public static final String RED_PACKET_ORDER_NO = "red_packet_orderno";
    public static final String SESSION_ID = "session_id";
    /**
     * The value is upper case and equal to the field name, "MSG_COUNT", unlike the lower-case keys
     * around it.
     */
    public static final String MSG_COUNT = "MSG_COUNT";
    public static final String LOGIN_TYPE = "login_type";
    public static final String APP_BLOG_ART = "app_blog_art";
    public static final String REMIND = "remind";
    public static final String HIDE_TITLE_CLOSE = "hide.title.close";
    public static final String APP_BLOG_NAVIGATION = "app_blog_navigation";
    public static final String APP_BLOG_FROM = "appBlogFrom";
    public static final String AUDIO = "audio";
    public static final String EMAIL = "email";
    /**
     * The text has a capital B inside, "toolBar". "app_home_toolbar_navigation" written all in
     * lower case would not match.
     */
    public static final String APP_HOME_TOOLBAR_NAVIGATION = "app_home_toolBar_navigation";
    /**
     * The value joins END and LIVEROOM, and FOLLOW and BUTTON, without underscores, giving
     * "ENDLIVEROOM_FOLLOWBUTTON".
     */
    public static final String END_LIVEROOM_FOLLOW_BUTTON_TYPE = "ENDLIVEROOM_FOLLOWBUTTON";
    public static final String APP_PERSONAL_SEARCH_NAVIGATION = "app_personal_search_navigation";
    public static final String BLINK_TOPIC = "blink_topic";
    public static final String BLINK_TOPIC_ID = "blink_topic_id";
    public static final String APP_PERSONAL_SEARCH_CLICK = "app_personal_search_click";
    public static final String ORDER = "order";
    public static final String PUBLISH_BLINK_AND_TOPIC = "publish_blink_and_topic";
    /**
     * INT_ONE, INT_ONE_ALT, INT_ONE_DEFAULT, FLAG_ONE, POSITION_ONE and LEVEL_ONE all equal 1.
     * Changing one leaves the others at 1.
     */
    public static final int INT_ONE = 1;
    public static final String HOT_SEARCH = "hotsearch";
    public static final int INT_ONE_ALT = 1;
    public static final String MESSAGE_KEY = "message";
    /**
     * INT_TWO is 2, matching POSITION_TWO and LEVEL_TWO.
     */
    public static final int INT_TWO = 2;
    public static final String BLOG_EDIT_ENTER_REFER = "blog_edit_enter_refer";
    public static final String BIRTHDAY = "birthday";
    /**
     * INT_THREE is 3, matching POSITION_THREE and LEVEL_THREE.
     */
    public static final int INT_THREE = 3;
    public static final String REPLY_USERNAME = "replyUsername";
    public static final String REAL_NAME = "realname";
    public static final int INT_FIVE = 5;
    public static final String M_USERNAME = "mUsername";
    public static final String SUB_BIZ = "sub_biz";
    /**
     * FLAG_ZERO and FLAG_ONE are 0 and 1. Any int other than these two matches neither flag.
     */
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;
    public static final String YEAR_WEEK = "yearweek";
    public static final String PAGE_KEY = "pageKey";
    /**
     * BLOG_TYPE is upper-case "BLOG" and BLOG is "blog". They are distinct under equals.
     */
    public static final String BLOG_TYPE = "BLOG";
    public static final String DOWNLOAD_CONTENT_TYPE = "DOWNLOAD";
    public static final String MORE = "more";
    public static final String BLINK_DETAIL = "blink_detail";
    /**
     * The POSITION_ fields run 0, 1, 2, 3 and are spread among unrelated string keys. Each value
     * equals the LEVEL_ field of the same word.
     */
    public static final int POSITION_ZERO = 0;
    public static final String TRENDS = "trends";
    public static final int POSITION_ONE = 1;
    public static final String JUMP_BLINK_TAB = "jump_blink_tab";
    public static final int POSITION_TWO = 2;
    public static final String ACTION_WIDGET_POST_BLINK = "action_widget_post_blink";
    public static final int POSITION_THREE = 3;
    public static final String BEAN = "bean";
    public static final String ACTION_WIDGET_INCOME_CASH = "action_widget_income_cash";
    /**
     * The LEVEL_ fields run 0 to 4 with a step of 1. LEVEL_FOUR, 4, is the largest, with no
     * POSITION_ counterpart.
     */
    public static final int LEVEL_ZERO = 0;
    public static final String FEED_RECOMMEND = "feed_recommend";
    /**
     * ACTION_WIDGET_SEVEN_TH holds "action_widget_seven_th" and WIDGET_SEVEN_TH holds
     * "widget_seven_th". They are two different keys.
     */
    public static final String ACTION_WIDGET_SEVEN_TH = "action_widget_seven_th";
    public static final int LEVEL_ONE = 1;
    public static final String VIEWS = "views";
    public static final int LEVEL_TWO = 2;
    /**
     * Dotted like the other widget paths, with "hotrank" written as one word.
     * "widget.hot_rank.CLICK" would not match.
     */
    public static final String WIDGET_HOT_RANK_CLICK = "widget.hotrank.CLICK";
    public static final String INDEX = "index";
    public static final int LEVEL_THREE = 3;
    public static final String BODY = "body";
    public static final String SPECIAL_NAME = "special_name";
    public static final int LEVEL_FOUR = 4;
    public static final String NUM = "num";
    public static final int INT_ONE_DEFAULT = 1;
    /**
     * UTM_SOURCE holds "utm_source", identical to UTM_SOURCE_Q.
     */
    public static final String UTM_SOURCE = "utm_source";
    public static final String APP_BLINK_FEED_V4 = "app_blink_feed_v4";
    public static final String WIDGET_SEVEN_TH = "widget_seven_th";
    /**
     * INT_MINUS_ONE is -1. Integer.parseInt(STRING_MINUS_ONE) returns the same number.
     */
    public static final int INT_MINUS_ONE = -1;
    public static final String UTM_SOURCE_TIME = "utm_source_time";
    public static final String APP_SEARCH_RESULT_V6 = "app_search_result_v6";
    public static final String ACTION_WIDGET_OPEN_BLOG = "action_widget_open_blog";
    public static final String BLOG_SHARE_COPY_TXT = "blog_share_copytxt";
    public static final String ACTION_WIDGET_OPEN_SIGN = "action_widget_open_sign";
    public static final String LESSON_ID = "lesson_id";
    public static final String BIND_SOURCE = "bind_source";
    public static final String EPUB_SHARE_IMAGE = "epubShareImage";
    public static final String POST_BLINK_PAGE = "post_blink_page";
    public static final String REPLY = "reply";
    public static final String TYPE_FOCUS_FOLD = "type_focus_fold";
    public static final String PRICE = "price";
    public static final String PAGE_FROM_DYNAMIC = "page_from_dynamic";
    public static final String ORIGIN_HTML = "origin_html";
    public static final String PERMISSION_LISTENER = "permission_listener";
    public static final String EPUB_BACKGROUND = "epub_background";
    public static final String LIVE_FULL_SCREEN = "live_full_screen";
    public static final String BLOG_COLUMN_LIST = "blog_column_list";

    /**
     * A boxed Long. Long.valueOf caches only -128 to 127, so another boxed 10000L is usually a
     * different object, and == between them can be false. TEN_THOUSAND_LONG.equals(10000L) is
     * true, but equals(10000) boxes an Integer and returns false. Unboxed arithmetic works as
     * normal: 25000L / TEN_THOUSAND_LONG gives 2, with the remainder truncated.
     */
    public static final Long TEN_THOUSAND_LONG = 10000L;
}
