/*
 * Collects several hundred public string constants used as keys. Their values come in snake_case,
 * dotted, camelCase or capitalized styles, and nothing in the class reads, checks or combines
 * them. Most values fall into families that share a prefix or suffix, such as share_blog_by_,
 * click_add_follow_ or blog_detail_from_, so a new entry has to copy its family's exact spelling.
 * String matching is exact and case-sensitive. Two constants may therefore hold the same value,
 * while values that look almost the same stay distinct. The class keeps no state and needs no call
 * order.
 */
package unnamed;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance has no fields of
 * its own, and every member here is reached through the class name.
 */
public class EventNames {

    /**
     * Every constant in the class is a public static final String set from a literal, which makes
     * it a compile-time constant: Java copies the value into each class that refers to it, so a
     * changed value reaches those classes only after they are recompiled as well.
     */
    public static final String mineFootprint = "mine_footprint";
    public static final String othersFromMineFollow = "others_from_mine_follow";
    /**
     * One of seven share_bbs_by_ values, the others ending in _dingding, _copy_the_link, _weibo,
     * _weixin, _pengyouquan and _qq; shareBbs plus "_by_qqzone" spells this one exactly, and the
     * share_blog_by_ and Recommend_to_friends_by_ families use the same seven endings.
     */
    public static final String shareBbsByQqzone = "share_bbs_by_qqzone";
    /**
     * Shares the fans_notice ending with newFansNotice and focusClickFromFansNotice further down;
     * othersFromFansBlogNotice has fans_blog_notice instead and is not part of that ending.
     */
    public static final String cancelAttentionFromFansNotice = "cancel_attention_from_fans_notice";
    /**
     * forwarding_link sits beside forwarding_text, forwarding_picture_text and
     * forwarding_blog_to_blink, while the success_forwarding and click_forwarding values put their
     * extra word in front rather than after forwarding.
     */
    public static final String forwardingLink = "forwarding_link";
    public static final String audioBlogdetail = "audio_blogdetail";
    public static final String homeDb = "home_db";
    /**
     * Uses a dot as separator, like blink.detail and search.user, instead of the underscore style
     * of most values; comparison is exact, so "message_fans" would not match it.
     */
    public static final String messageFans = "message.fans";
    public static final String productFeedback = "product_feedback";
    public static final String othersFromOthersFans = "others_from_others_fans";
    public static final String shareBbsByDingding = "share_bbs_by_dingding";
    public static final String mineNewsCenter = "mine_news_center";
    public static final String forwardingBlogToBlink = "forwarding_blog_to_blink";
    public static final String blinkDelCom = "blink_del_com";
    public static final String homeCareer = "home_career";
    /**
     * The value is camelCase with no separator, as are addressBookPage, hisPage, fansPage and
     * focusPage; a check against "add_friend_page" would be false.
     */
    public static final String addFriendPage = "addFriendPage";
    public static final String mineSettings = "mine_settings";
    public static final String othersFromOthersFollow = "others_from_others_follow";
    public static final String shareBbsByCopyTheLink = "share_bbs_by_copy_the_link";
    public static final String newFansNotice = "new_fans_notice";
    /**
     * Adds a success_ prefix to forwardingBlogToBlink's value; the two differ only by that leading
     * word.
     */
    public static final String successForwardingBlogToBlink = "success_forwarding_blog_to_blink";
    public static final String blinkDelComRep = "blink_del_com_rep";
    public static final String homeGame = "home_game";
    public static final String addressBookPage = "addressBookPage";
    /**
     * Mixes the camelCase segment followAndFans into an underscore key, and the capitals are part
     * of the value.
     */
    public static final String mineFollowAndFansAddFriends = "mine_followAndFans_add_friends";
    public static final String searchUserAddCommunicationFriends = "search_user_add_communication_friends";
    public static final String bbsTech = "bbs_tech";
    public static final String praiseNotice = "praise_notice";
    /**
     * selectSyncToBlink and deselectSyncToBlink differ only by the leading de, forming an on/off
     * pair of keys.
     */
    public static final String selectSyncToBlink = "select_sync_to_blink";
    /**
     * Pairs with miGetuipushSuccess; miMipushClick and miMipushSuccess form a second click and
     * success pair with the same layout.
     */
    public static final String miGetuipushClick = "mi_getuipush_click";
    public static final String homeFund = "home_fund";
    /**
     * Differs from blinkDetailScreen ("blink_detail") only in the separator, so the two are
     * distinct strings and neither matches the other in equals or a switch.
     */
    public static final String blinkDetail = "blink.detail";
    /**
     * add_communication_friends, invite_communication_friends and
     * search_user_add_communication_friends all end in communication_friends, while
     * communicationFriendsFollow and communicationFriendsNoFollow put it first.
     */
    public static final String addCommunicationFriends = "add_communication_friends";
    /**
     * Base of nine click_add_follow values. Each suffix used here (_blog_detail, _others, _recom,
     * _by_search, _mine_fans, _mine_follow, _others_follow, _others_fans) has a
     * click_cancel_follow counterpart with the same ending, so keeping the two lists parallel
     * means adding to both.
     */
    public static final String clickAddFollow = "click_add_follow";
    public static final String bbsLife = "bbs_life";
    public static final String commentsNotice = "comments_notice";
    public static final String deselectSyncToBlink = "deselect_sync_to_blink";
    public static final String miGetuipushSuccess = "mi_getuipush_success";
    public static final String homeEngineering = "home_engineering";
    public static final String blinkHot = "blink.hot";
    public static final String communicationFriendsFollow = "communication_friends_follow";
    public static final String clickAddFollowBlogDetail = "click_add_follow_blog_detail";
    /**
     * Pairs with firstScreenAdClick, but the blog-detail ad pair spells its click value in the
     * plural, blog_detail_ad_clicks, so the two ad pairs cannot be built from one shared suffix.
     */
    public static final String firstScreenAdPv = "first_screen_ad_pv";
    public static final String systemNotice = "system_notice";
    public static final String clickThreePoints = "click_three_points";
    public static final String miMipushClick = "mi_mipush_click";
    public static final String homeWeb = "home_web";
    public static final String blinkFresh = "blink.fresh";
    public static final String communicationFriendsNoFollow = "communication_friends_noFollow";
    public static final String clickAddFollowOthers = "click_add_follow_others";
    public static final String firstScreenAdClick = "first_screen_ad_click";
    public static final String blogDetailAdClicks = "blog_detail_ad_clicks";
    public static final String savePhoto = "save_photo";
    public static final String miMipushSuccess = "mi_mipush_success";
    public static final String homeMobile = "home_mobile";
    public static final String blinkRecommend = "blink.recommend";
    public static final String inviteCommunicationFriends = "invite_communication_friends";
    public static final String clickAddFollowRecom = "click_add_follow_recom";
    /**
     * Holds the same text as blogDetailEntry. Equal literals are interned by Java, so the two
     * compare equal with == as well as equals, and they cannot both be case labels of one switch,
     * because a switch rejects duplicate constants.
     */
    public static final String blogDetail = "blog_detail";
    public static final String blogDetailAdPv = "blog_detail_ad_pv";
    public static final String othersBlink = "others_blink";
    public static final String blinkFollowRec = "blink_follow_rec";
    public static final String homeLang = "home_lang";
    /**
     * One of fourteen values under the dotted blink. prefix: detail, hot, fresh, recommend, topic,
     * follow, praise, comment, commentDetail, fav, share, clickfollow, post and pkUser. Values
     * starting with blink_, such as blink_follow_rec, are a separate set and never equal these.
     */
    public static final String blinkTopic = "blink.topic";
    /**
     * popularblogger_nofollow writes nofollow in lower case, while communicationFriendsNoFollow's
     * value uses noFollow with a capital F; each spelling has to be copied as it stands.
     */
    public static final String popularbloggerFollow = "popularblogger_follow";
    public static final String clickAddFollowBySearch = "click_add_follow_by_search";
    public static final String blogDetailFromSearch = "blog_detail_from_search";
    public static final String homeBannerClick = "home_banner_click";
    public static final String othersVideo = "others_video";
    /**
     * Uses the underscore form blink_anony, not the dotted blink. prefix, so it stays outside the
     * fourteen dotted blink values.
     */
    public static final String blinkAnony = "blink_anony";
    public static final String homeArch = "home_arch";
    public static final String blinkFollow = "blink.follow";
    public static final String popularbloggerNofollow = "popularblogger_nofollow";
    public static final String clickAddFollowMineFans = "click_add_follow_mine_fans";
    /**
     * Blog search keys are split by sort (relevance or hot) and by span (all_time, a_week,
     * three_months, six_months). That gives eight blog_detail_from_search_ values beside the plain
     * blogDetailFromSearch, and the bbs_detail_from_search_ block repeats the same eight endings.
     */
    public static final String blogDetailFromSearchRelevanceAllTime = "blog_detail_from_search_relevance_all_time";
    public static final String blogDetailFromOthersRecentNews = "blog_detail_from_others_recent_news";
    public static final String mineBlink = "mine_blink";
    /**
     * Stands alone: no other key in the class begins with click_five.
     */
    public static final String clickFiveStar = "click_five_star";
    public static final String homeOps = "home_ops";
    public static final String blinkPraise = "blink.praise";
    public static final String privacySettings = "privacy_settings";
    public static final String clickAddFollowMineFollow = "click_add_follow_mine_follow";
    public static final String blogDetailFromSearchHotAllTime = "blog_detail_from_search_hot_all_time";
    public static final String bbsDetailFromOthersRecentNews = "bbs_detail_from_others_recent_news";
    /**
     * Ends in the camelCase segment networkError, as does nodataHomelistNetworkError, while
     * nodataHomelist without that ending is a separate key.
     */
    public static final String nodataBlinkNetworkError = "nodata_blink_networkError";
    public static final String sharePhotoBlogToApp = "share_photo_blog_to_app";
    public static final String homeIot = "home_iot";
    public static final String blinkComment = "blink.comment";
    /**
     * Differs from fineMeByCallPhoneNumberOff only in the last segment; nightModeOn/Off and the
     * mine_settings_push_notice_on/off pair follow the same on/off pattern.
     */
    public static final String fineMeByCallPhoneNumberOn = "fine_me_by_call_phone_number_on";
    public static final String clickAddFollowOthersFollow = "click_add_follow_others_follow";
    public static final String blogDetailFromSearchRelevanceAWeek = "blog_detail_from_search_relevance_a_week";
    public static final String nodataHomelist = "nodata_homelist";
    /**
     * click_scan, click_search_scan and click_scan_qr_code are three separate keys, and
     * logInSuccessScanQrCode adds a fourth that also ends in scan_qr_code.
     */
    public static final String clickScan = "click_scan";
    public static final String sharePhotoBlog = "share_photo_blog";
    public static final String homeAvi = "home_avi";
    public static final String blinkCommentDetail = "blink.commentDetail";
    public static final String fineMeByCallPhoneNumberOff = "fine_me_by_call_phone_number_off";
    public static final String clickAddFollowOthersFans = "click_add_follow_others_fans";
    public static final String blogDetailFromSearchRelevanceThreeMonths = "blog_detail_from_search_relevance_three_months";
    /**
     * push_notice_open is not part of the mine_settings_push_notice_ pair, which is prefixed by
     * mine_settings_ and ends in _on or _off rather than _open.
     */
    public static final String pushNoticeOpen = "push_notice_open";
    public static final String clickSearchScan = "click_search_scan";
    public static final String blogShareQrCode = "blog_share_qr_code";
    public static final String homeSec = "home_sec";
    public static final String blinkFav = "blink.fav";
    public static final String mineBlogList = "mine_blog_list";
    /**
     * Start of the cancel side of the follow keys; each ending listed with clickAddFollow appears
     * here after click_cancel_follow.
     */
    public static final String clickCancelFollow = "click_cancel_follow";
    public static final String blogDetailFromSearchRelevanceSixMonths = "blog_detail_from_search_relevance_six_months";
    public static final String clickScanQrCode = "click_scan_qr_code";
    public static final String clickBlinkFollowRecom = "click_blink_follow_recom";
    public static final String blogShareQrCodeSuccess = "blog_share_qr_code_success";
    public static final String homeCloud = "home_cloud";
    public static final String blinkShare = "blink.share";
    /**
     * Written with the camelCase segment blogCategory, like mine_blogColumn, others_blogCategory
     * and the blog_detail_from_..._blogCategory values, so an underscore form such as
     * blog_category would be a different key.
     */
    public static final String mineBlogCategory = "mine_blogCategory";
    public static final String clickCancelFollowBlogDetail = "click_cancel_follow_blog_detail";
    public static final String blogDetailFromSearchHotAWeek = "blog_detail_from_search_hot_a_week";
    public static final String logInSuccessScanQrCode = "log_in_success_scan_qr_code";
    /**
     * Base of the share_photo_blink family, whose endings are _weibo, _weixin, _pyq, _qq, _qqzone
     * and _ding with no _by_ segment. These short forms differ from the pengyouquan and dingding
     * endings of share_blog_by_, so the two families cannot share one suffix table.
     */
    public static final String sharePhotoBlink = "share_photo_blink";
    /**
     * Each of the five push click values (blog_praisepush, blog_compush, bbs_compush,
     * blink_praisepush, blink_compush) has a matching _merge_click value later in the class, while
     * getpushFollowClick has none.
     */
    public static final String blogPraisepushClick = "blog_praisepush_click";
    public static final String homeOther = "home_other";
    public static final String blinkClickfollow = "blink.clickfollow";
    public static final String mineBlogColumn = "mine_blogColumn";
    public static final String clickCancelFollowOthers = "click_cancel_follow_others";
    public static final String blogDetailFromSearchHotThreeMonths = "blog_detail_from_search_hot_three_months";
    public static final String clickShareAll = "click_share_all";
    public static final String sharePhotoBlinkWeibo = "share_photo_blink_weibo";
    public static final String blogCompushClick = "blog_compush_click";
    /**
     * Ends in an underscore, so a section word completes it: this prefix plus "db" is
     * "blog_detail_from_home_db", the value of blogDetailFromHomeDb. The fresh section does not
     * line up: homeFresh is "home_fresh", but the blog key is blog_detail_from_home_fresh_news.
     */
    public static final String blogDetailFromHomePrefix = "blog_detail_from_home_";
    public static final String blinkPost = "blink.post";
    public static final String mineBbsPosting = "mine_bbs_posting";
    public static final String clickCancelFollowRecom = "click_cancel_follow_recom";
    public static final String blogDetailFromSearchHotSixMonths = "blog_detail_from_search_hot_six_months";
    /**
     * report_blog, report_comment and report_blink share the report_ prefix with one object word
     * after it.
     */
    public static final String reportBlog = "report_blog";
    public static final String sharePhotoBlinkWeixin = "share_photo_blink_weixin";
    public static final String getpushFollowClick = "getpush_follow_click";
    public static final String blogDetailFromHomeHome = "blog_detail_from_home_home";
    /**
     * The dotted "blog.detail" and blogDetail's underscored "blog_detail" are different strings.
     */
    public static final String blogDetailRoute = "blog.detail";
    public static final String mineBbsReply = "mine_bbs_reply";
    public static final String clickCancelFollowBySearch = "click_cancel_follow_by_search";
    public static final String blogDetailFromFollow = "blog_detail_from_follow";
    /**
     * copy_comment, copy_blink and copy_blink_comment form a copy_ group, and the last one has two
     * words after the prefix.
     */
    public static final String copyComment = "copy_comment";
    public static final String sharePhotoBlinkPyq = "share_photo_blink_pyq";
    public static final String bbsCompushClick = "bbs_compush_click";
    public static final String blogDetailFromHomeNewarticles = "blog_detail_from_home_newarticles";
    /**
     * All lower case with no separators, unlike blinkRankPage's "Blink_rank" with its capital B,
     * so comparing the two spellings gives false.
     */
    public static final String blinkWeekRank = "blinkweekrank";
    public static final String othersBlogList = "others_blog_list";
    public static final String clickCancelFollowMineFans = "click_cancel_follow_mine_fans";
    /**
     * The blog_detail_from_mine_ and blog_detail_from_others_ keys each take the same three
     * endings: blog_list, blogCategory and blogColumn.
     */
    public static final String blogDetailFromMineBlogList = "blog_detail_from_mine_blog_list";
    public static final String reportComment = "report_comment";
    public static final String sharePhotoBlinkQq = "share_photo_blink_qq";
    public static final String blinkPraisepushClick = "blink_praisepush_click";
    public static final String blogDetailFromHomeNews = "blog_detail_from_home_news";
    public static final String searchUser = "search.user";
    public static final String othersBlogCategory = "others_blogCategory";
    public static final String clickCancelFollowMineFollow = "click_cancel_follow_mine_follow";
    public static final String blogDetailFromMineBlogCategory = "blog_detail_from_mine_blogCategory";
    public static final String viewPraiseBlogUsers = "view_praise_blog_users";
    public static final String sharePhotoBlinkQqzone = "share_photo_blink_qqzone";
    public static final String blinkCompushClick = "blink_compush_click";
    public static final String blogDetailFromHomeAi = "blog_detail_from_home_ai";
    /**
     * The value is "livedetail" with no separator, while agoraLive keeps a capital L, and live is
     * the bare word.
     */
    public static final String liveDetail = "livedetail";
    public static final String othersBlogColumn = "others_blogColumn";
    public static final String clickCancelFollowOthersFollow = "click_cancel_follow_others_follow";
    public static final String blogDetailFromMineBlogColumn = "blog_detail_from_mine_blogColumn";
    public static final String followPraiseBlogUsers = "follow_praise_blog_users";
    public static final String sharePhotoBlinkDing = "share_photo_blink_ding";
    public static final String blogPraisepushMergeClick = "blog_praisepush_merge_click";
    public static final String blogDetailFromHomeBlockchain = "blog_detail_from_home_blockchain";
    public static final String agoraLive = "agoraLive";
    public static final String othersBbsPosting = "others_bbs_posting";
    public static final String clickCancelFollowOthersFans = "click_cancel_follow_others_fans";
    public static final String blogDetailFromOthersBlogList = "blog_detail_from_others_blog_list";
    public static final String nofollowPraiseBlogUsers = "nofollow_praise_blog_users";
    public static final String saveSharePhotoBlink = "save_share_photo_blink";
    public static final String blinkPraisepushMergeClick = "blink_praisepush_merge_click";
    public static final String blogDetailFromHomeDb = "blog_detail_from_home_db";
    public static final String blogDetailEntry = "blog_detail";
    public static final String othersBbsReply = "others_bbs_reply";
    public static final String viewComments = "view_comments";
    public static final String blogDetailFromOthersBlogCategory = "blog_detail_from_others_blogCategory";
    public static final String allCategory = "all_category";
    public static final String xinxianClickFollow = "xinxian_click_follow";
    public static final String blogCompushMergeClick = "blog_compush_merge_click";
    public static final String blogDetailFromHomeCareer = "blog_detail_from_home_career";
    /**
     * Capitalized "Blink"; String.equals is case-sensitive, so this does not match any lower-case
     * blink key.
     */
    public static final String blinkTitle = "Blink";
    public static final String mineFavBlog = "mine_fav_blog";
    /**
     * comment_blog, comment_bbs and comment_blink name the action first, while the
     * others_from_..._comment keys place comment last.
     */
    public static final String commentBlog = "comment_blog";
    public static final String blogDetailFromOthersBlogColumn = "blog_detail_from_others_blogColumn";
    public static final String adjustCategory = "adjust_category";
    public static final String xinxianClickNofollow = "xinxian_click_nofollow";
    public static final String blinkCompushMergeClick = "blink_compush_merge_click";
    public static final String blogDetailFromHomeGame = "blog_detail_from_home_game";
    public static final String live = "live";
    public static final String mineFavBbs = "mine_fav_bbs";
    /**
     * send_blog_comments and send_bbs_comments are plural, while send_blink_comment is singular,
     * so the three cannot be formed from one shared ending.
     */
    public static final String sendBlogComments = "send_blog_comments";
    public static final String blogDetailFromRelatedRecommendationBlog = "blog_detail_from_related_recommendation_blog";
    public static final String nodataHomelistNetworkError = "nodata_homelist_networkError";
    public static final String tabbarBlink = "tabbar_blink";
    public static final String bbsCompushMergeClick = "bbs_compush_merge_click";
    public static final String blogDetailFromHomeFund = "blog_detail_from_home_fund";
    public static final String video = "video";
    public static final String nightModeOn = "night_mode_on";
    /**
     * reply_others_blog_comments and reply_others_bbs_comments differ only in blog and bbs, while
     * replyBlinkComment uses reply_blink_comment with no others_ and a singular comment.
     */
    public static final String replyOthersBlogComments = "reply_others_blog_comments";
    public static final String blogDetailFromFav = "blog_detail_from_fav";
    public static final String feedToBlogDetail = "feed_to_blog_detail";
    /**
     * One of four blink_..._pv keys (xinxian, follow, recom, wonder); firstScreenAdPv and
     * blogDetailAdPv also end in _pv but begin differently.
     */
    public static final String blinkXinxianPv = "blink_xinxian_pv";
    public static final String closePushLike = "close_push_like";
    public static final String blogDetailFromHomeEngineering = "blog_detail_from_home_engineering";
    public static final String me = "me";
    public static final String tabbarHome = "tabbar_home";
    public static final String nightModeOff = "night_mode_off";
    public static final String sendReplyOthersComments = "send_reply_others_comments";
    public static final String blogDetailFromMineFootprint = "blog_detail_from_mine_footprint";
    /**
     * Holds the same text as feedToBlogDetail, so the two names are interchangeable in any
     * comparison, and a switch cannot list both.
     */
    public static final String feedToBlogDetailAgain = "feed_to_blog_detail";
    public static final String blinkFollowPv = "blink_follow_pv";
    public static final String closePushComment = "close_push_comment";
    public static final String blogDetailFromHomeWeb = "blog_detail_from_home_web";
    public static final String blinkRankPage = "Blink_rank";
    public static final String tabbarFollow = "tabbar_follow";
    public static final String clearCache = "clear_cache";
    /**
     * praise_blog_big and praise_blog_small differ only in the final size word.
     */
    public static final String praiseBlogBig = "praise_blog_big";
    public static final String blogDetailFromCommentsBlogNotice = "blog_detail_from_comments_blog_notice";
    public static final String blinkTotalNumber = "blink_total_number";
    public static final String blinkRecomPv = "blink_recom_pv";
    public static final String closePushFans = "close_push_fans";
    public static final String blogDetailFromHomeMobile = "blog_detail_from_home_mobile";
    public static final String userRecommend = "user_recommend";
    public static final String tabbarBbs = "tabbar_bbs";
    /**
     * Starts with a capital R, as do its seven _by_ variants, so a lower-case recommend_to_friends
     * would not match.
     */
    public static final String recommendToFriends = "Recommend_to_friends";
    public static final String praiseBlogSmall = "praise_blog_small";
    public static final String blogDetailFromPraiseNotice = "blog_detail_from_praise_notice";
    /**
     * text_blink, picture_text_blink and link_blink share the _blink ending with a content word in
     * front, and clickLinkBlink adds click_ to the link one.
     */
    public static final String textBlink = "text_blink";
    public static final String blinkWonderPv = "blink_wonder_pv";
    public static final String mineSettingsPushNoticeOff = "mine_settings_push_notice_off";
    public static final String blogDetailFromHomeLang = "blog_detail_from_home_lang";
    /**
     * Six tabbar_ values exist: blink, home, follow, bbs, msg and mine.
     */
    public static final String tabbarMsg = "tabbar_msg";
    public static final String recommendToFriendsByWeibo = "Recommend_to_friends_by_weibo";
    public static final String collectBlog = "collect_blog";
    public static final String bbsDetail = "bbs_detail";
    public static final String pictureTextBlink = "picture_text_blink";
    public static final String othersFromBlinkXinxian = "others_from_blink_xinxian";
    public static final String mineSettingsPushNoticeOn = "mine_settings_push_notice_on";
    public static final String blogDetailFromHomeArch = "blog_detail_from_home_arch";
    public static final String tabbarMine = "tabbar_mine";
    public static final String recommendToFriendsByWeixin = "Recommend_to_friends_by_weixin";
    public static final String cancelCollectBlog = "cancel_collect_blog";
    /**
     * bbs_detail_from_ keys cover mine_reply, mine_post, others_reply, others_post, fav, search
     * and its eight sort-and-span variants, plus others_recent_news earlier in the class.
     */
    public static final String bbsDetailFromMineReply = "bbs_detail_from_mine_reply";
    public static final String linkBlink = "link_blink";
    public static final String othersFromBlinkFollow = "others_from_blink_follow";
    public static final String sendBlinkFirstlogin = "send_blink_firstlogin";
    public static final String blogDetailFromHomeOps = "blog_detail_from_home_ops";
    /**
     * account_password_login, phone_number_login, wechat_login and qq_login share the _login
     * ending, while log_out and log_in_success_scan_qr_code split the words differently.
     */
    public static final String accountPasswordLogin = "account_password_login";
    public static final String recommendToFriendsByPengyouquan = "Recommend_to_friends_by_pengyouquan";
    public static final String shareBlog = "share_blog";
    public static final String bbsDetailFromMinePost = "bbs_detail_from_mine_post";
    public static final String clickLinkBlink = "click_link_blink";
    public static final String othersFromBlinkComment = "others_from_blink_comment";
    public static final String topicDetail = "topic_detail";
    public static final String blogDetailFromHomeIot = "blog_detail_from_home_iot";
    public static final String phoneNumberLogin = "phone_number_login";
    public static final String recommendToFriendsByQq = "Recommend_to_friends_by_qq";
    public static final String shareBlogByWeibo = "share_blog_by_weibo";
    public static final String bbsDetailFromOthersReply = "bbs_detail_from_others_reply";
    /**
     * auto_identify_link has a click_ form in clickAutoIdentifyLink, and unsupported_link and
     * unable_identify_link are separate keys with their own wording.
     */
    public static final String autoIdentifyLink = "auto_identify_link";
    public static final String clickHotWord = "click_hot_word";
    public static final String shareHomepage = "share_homepage";
    public static final String blogDetailFromHomeAvi = "blog_detail_from_home_avi";
    public static final String wechatLogin = "wechat_login";
    public static final String recommendToFriendsByQqzone = "Recommend_to_friends_by_qqzone";
    public static final String shareBlogByWeixin = "share_blog_by_weixin";
    public static final String bbsDetailFromOthersPost = "bbs_detail_from_others_post";
    public static final String clickAutoIdentifyLink = "click_auto_identify_link";
    public static final String followSearch = "follow_search";
    /**
     * Joins share and homepage without an underscore, unlike shareHomepage's "share_homepage";
     * sharerankinglistToApp does the same against shareRankinglist.
     */
    public static final String sharehomepageToApp = "sharehomepage_to_app";
    public static final String blogDetailFromHomeSec = "blog_detail_from_home_sec";
    public static final String qqLogin = "qq_login";
    public static final String recommendToFriendsByDingding = "Recommend_to_friends_by_dingding";
    public static final String shareBlogByPengyouquan = "share_blog_by_pengyouquan";
    public static final String bbsDetailFromSearch = "bbs_detail_from_search";
    public static final String unsupportedLink = "unsupported_link";
    public static final String followAddComFriends = "follow_add_com_friends";
    public static final String download = "download";
    public static final String blogDetailFromHomeCloud = "blog_detail_from_home_cloud";
    public static final String phoneNumberAssociation = "phone_number_association";
    public static final String recommendToFriendsByCopyTheLink = "Recommend_to_friends_by_copy_the_link";
    public static final String shareBlogByQq = "share_blog_by_qq";
    public static final String bbsDetailFromSearchRelevanceAllTime = "bbs_detail_from_search_relevance_all_time";
    public static final String unableIdentifyLink = "unable_identify_link";
    public static final String wapToApp = "wap_to_app";
    public static final String ask = "ask";
    public static final String blogDetailFromHomeOther = "blog_detail_from_home_other";
    public static final String registeredButton = "registered_button";
    public static final String logOut = "log_out";
    public static final String shareBlogByQqzone = "share_blog_by_qqzone";
    public static final String bbsDetailFromSearchHotAllTime = "bbs_detail_from_search_hot_all_time";
    /**
     * add_link, add_link_text and add_picture form an add_ group, in which add_link is also the
     * prefix of add_link_text.
     */
    public static final String addLink = "add_link";
    public static final String clickBlinkPpt = "click_blink_ppt";
    public static final String shareRankinglist = "share_rankinglist";
    /**
     * The number "0" has one digit, while the next keys run "01" to "05", so "0" and "00" are not
     * interchangeable. A second set of six keys a few lines down repeats the 0 and 01 to 05
     * endings after an extra segment.
     */
    public static final String searchBlogResults0 = "search_blog_results_0";
    public static final String siteAccountAssociation = "csdn_account_association";
    public static final String homeSearch = "home_search";
    public static final String shareBlogByDingding = "share_blog_by_dingding";
    public static final String bbsDetailFromSearchRelevanceAWeek = "bbs_detail_from_search_relevance_a_week";
    public static final String addLinkText = "add_link_text";
    public static final String clickBlinkWaplink = "click_blink_waplink";
    public static final String sharerankinglistToApp = "sharerankinglist_to_app";
    public static final String searchBlogResults01 = "search_blog_results_01";
    public static final String forgetPassword = "forget_password";
    public static final String searchContent = "search_content";
    public static final String shareBlogByCopyTheLink = "share_blog_by_copy_the_link";
    public static final String bbsDetailFromSearchRelevanceThreeMonths = "bbs_detail_from_search_relevance_three_months";
    public static final String addPicture = "add_picture";
    public static final String blinkPraiseListClickFollow = "blink_praise_list_click_follow";
    public static final String mineGitchat = "mine_gitchat";
    public static final String searchBlogResults02 = "search_blog_results_02";
    /**
     * One of seven modify_ keys: nickname, company, school, specialty, gender, head and signature.
     */
    public static final String modifyNickname = "modify_nickname";
    public static final String searchResultBlog = "search_result_blog";
    public static final String praiseBbsFloor = "praise_bbs_floor";
    public static final String bbsDetailFromSearchRelevanceSixMonths = "bbs_detail_from_search_relevance_six_months";
    public static final String exitBlinkSend = "exit_blink_send";
    public static final String copyBlink = "copy_blink";
    public static final String shareMedal = "share_medal";
    public static final String searchBlogResults03 = "search_blog_results_03";
    public static final String modifyCompany = "modify_company";
    public static final String searchResultUser = "search_result_user";
    public static final String praiseBbsFloorReply = "praise_bbs_floor_reply";
    public static final String bbsDetailFromSearchHotAWeek = "bbs_detail_from_search_hot_a_week";
    public static final String deleteBlink = "delete_blink";
    public static final String copyBlinkComment = "copy_blink_comment";
    /**
     * change_password, change_phone and change_email share the change_ prefix, while
     * cancel_account and bind_third_party_account use other verbs.
     */
    public static final String changePassword = "change_password";
    public static final String searchBlogResults04 = "search_blog_results_04";
    public static final String modifySchool = "modify_school";
    public static final String searchResultBbs = "search_result_bbs";
    public static final String commentBbs = "comment_bbs";
    public static final String bbsDetailFromSearchHotThreeMonths = "bbs_detail_from_search_hot_three_months";
    /**
     * cancelPraiseBlink is this value with cancel_ in front, the same way cancelCollectBlog
     * relates to collectBlog.
     */
    public static final String praiseBlink = "praise_blink";
    public static final String clickOriginalBlinkByMessage = "click_original_blink_by_message";
    public static final String changePhone = "change_phone";
    public static final String searchBlogResults05 = "search_blog_results_05";
    public static final String modifySpecialty = "modify_specialty";
    public static final String searchHistory = "search_history";
    public static final String sendBbsComments = "send_bbs_comments";
    public static final String bbsDetailFromSearchHotSixMonths = "bbs_detail_from_search_hot_six_months";
    /**
     * Underscore twin of blinkDetail's "blink.detail"; pick between them by exact value, not by
     * name.
     */
    public static final String blinkDetailScreen = "blink_detail";
    public static final String blogDetailFromHomeFreshNews = "blog_detail_from_home_fresh_news";
    public static final String changeEmail = "change_email";
    public static final String searchBlogResultsBaidu0 = "search_blog_results_baidu_0";
    public static final String modifyGender = "modify_gender";
    /**
     * Contains the camelCase segment searchHistory, while searchHistory's own value is
     * "search_history", so the two spellings are different strings.
     */
    public static final String removeSearchHistoryAll = "remove_searchHistory_all";
    public static final String replyOthersBbsComments = "reply_others_bbs_comments";
    public static final String bbsDetailFromFav = "bbs_detail_from_fav";
    public static final String cancelPraiseBlink = "cancel_praise_blink";
    /**
     * fresh_refresh_frequency and the four fresh_total_blog_ keys (praise, comment, fav, share)
     * share the fresh_ prefix.
     */
    public static final String freshRefreshFrequency = "fresh_refresh_frequency";
    public static final String cancelAccount = "cancel_account";
    public static final String searchBlogResultsBaidu01 = "search_blog_results_baidu_01";
    public static final String modifyHead = "modify_head";
    /**
     * The bare others is distinct from the many others_from_ keys, which add a source such as
     * mine_footprint, blog_detail or search_user after that prefix.
     */
    public static final String others = "others";
    public static final String sendReplyOthersBbsComments = "send_reply_others_bbs_comments";
    public static final String othersFromMineFootprint = "others_from_mine_footprint";
    public static final String commentBlink = "comment_blink";
    public static final String freshTotalBlogPraise = "fresh_total_blog_praise";
    public static final String bindThirdPartyAccount = "bind_third_party_account";
    public static final String searchBlogResultsBaidu02 = "search_blog_results_baidu_02";
    public static final String modifySignature = "modify_signature";
    public static final String othersFromBlogDetail = "others_from_blog_detail";
    /**
     * bbs_posting_success is this value with _success appended, and mine_bbs_posting and
     * others_bbs_posting add an owner in front.
     */
    public static final String bbsPosting = "bbs_posting";
    public static final String othersFromFavBlog = "others_from_fav_blog";
    public static final String replyBlinkComment = "reply_blink_comment";
    public static final String freshTotalBlogComment = "fresh_total_blog_comment";
    /**
     * Plain prefix with a trailing underscore: homePrefix + "db" is "home_db", equal to homeDb,
     * and homePrefix + "home" is "home_home", equal to homeHome. When the suffix is not a
     * compile-time constant, the joined string is a new object, so the result must be compared
     * with equals rather than ==.
     */
    public static final String homePrefix = "home_";
    public static final String searchBlogResultsBaidu03 = "search_blog_results_baidu_03";
    public static final String mineFollow = "mine_follow";
    public static final String othersFromBlogDetailRecommend = "others_from_blog_detail_recommend";
    public static final String bbsPostingSuccess = "bbs_posting_success";
    public static final String othersFromFavBbs = "others_from_fav_bbs";
    public static final String clickCommentBlink = "click_comment_blink";
    public static final String freshTotalBlogFav = "fresh_total_blog_fav";
    public static final String homeFresh = "home_fresh";
    public static final String searchBlogResultsBaidu04 = "search_blog_results_baidu_04";
    public static final String mineFans = "mine_fans";
    public static final String othersFromBlogDetailComment = "others_from_blog_detail_comment";
    public static final String shareBbs = "share_bbs";
    public static final String othersFromFansBlogNotice = "others_from_fans_blog_notice";
    public static final String sendBlinkComment = "send_blink_comment";
    public static final String freshTotalBlogShare = "fresh_total_blog_share";
    public static final String homeHome = "home_home";
    public static final String searchBlogResultsBaidu05 = "search_blog_results_baidu_05";
    public static final String mineBlog = "mine_blog";
    public static final String othersFromSearchBlog = "others_from_search_blog";
    public static final String shareBbsByWeibo = "share_bbs_by_weibo";
    public static final String othersFromPraiseNotice = "others_from_praise_notice";
    public static final String clickForwarding = "click_forwarding";
    /**
     * blink_praise_comment puts blink before the verb, while praise_blink puts it after, and the
     * word order is part of the key.
     */
    public static final String blinkPraiseComment = "blink_praise_comment";
    public static final String homeNewarticles = "home_newarticles";
    /**
     * After the dot the value is camelCase pkUser, unlike the all-lower-case blink.clickfollow.
     */
    public static final String blinkPkUser = "blink.pkUser";
    public static final String mineBbs = "mine_bbs";
    public static final String othersFromSearchUser = "others_from_search_user";
    public static final String shareBbsByWeixin = "share_bbs_by_weixin";
    public static final String othersFromCommentsNotice = "others_from_comments_notice";
    public static final String successForwarding = "success_forwarding";
    public static final String reportBlink = "report_blink";
    public static final String homeNews = "home_news";
    public static final String hisPage = "hisPage";
    public static final String mineCollection = "mine_collection";
    public static final String othersFromSearchBbs = "others_from_search_bbs";
    public static final String shareBbsByPengyouquan = "share_bbs_by_pengyouquan";
    public static final String othersFromHomeAllList = "others_from_home_all_list";
    public static final String forwardingText = "forwarding_text";
    /**
     * fav_blink and blinkFav's "blink.fav" use the same two words in opposite order with different
     * separators, so they never compare equal.
     */
    public static final String favBlink = "fav_blink";
    public static final String homeAi = "home_ai";
    public static final String fansPage = "fansPage";
    public static final String minePrivateArticles = "mine_private_articles";
    public static final String othersFromMineFans = "others_from_mine_fans";
    public static final String shareBbsByQq = "share_bbs_by_qq";
    public static final String focusClickFromFansNotice = "focus_click_from_fans_notice";
    public static final String forwardingPictureText = "forwarding_picture_text";
    /**
     * audio_listening sits beside audio_blogdetail, whose blogdetail has no underscore, unlike
     * blog_detail elsewhere.
     */
    public static final String audioListening = "audio_listening";
    public static final String homeBlockchain = "home_blockchain";
    /**
     * Field order does not matter for literal constants, and nothing here rejects a repeated
     * value, as blogDetail and blogDetailEntry show, so search for an existing spelling before
     * adding a new constant.
     */
    public static final String focusPage = "focusPage";
}
