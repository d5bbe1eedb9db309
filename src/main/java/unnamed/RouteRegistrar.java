/*
 * Fills the given UriInterceptor with a fixed table of routes, each pairing a path with an
 * activity class given by its fully qualified name as a string. Some entries also pass a new
 * LoginInterceptor, and those are called guarded here. The method keeps no state and reads nothing
 * from its argument; it only adds entries. Because class names are plain strings, the compiler
 * does not check them, so moving or renaming an activity means editing its entry here by hand.
 */
package unnamed;

/**
 * Has no fields, and each onItemChanged call makes every addRoute call again, so calling it twice
 * on one interceptor adds the whole table twice.
 */
public class RouteRegistrar implements ItemCallback {

    /**
     * Every call passes two empty strings first and false fifth. Only the path, the class name and
     * the optional interceptor differ, and new entries should keep that shape.
     */
    @Override
    public void onItemChanged(UriInterceptor items) {
        // /mine and /me are separate entries that name different classes, and neither is guarded.
        items.addRoute("", "", "/mine", "net.torrilor.csdnplus.activity.MineActivity", false);//我的页面
        items.addRoute("", "", "/web", "net.torrilor.csdnplus.activity.WebEduActivity", false);
        // Guarded routes use the six-argument form and each builds its own LoginInterceptor, so no
        // two routes share an interceptor instance.
        items.addRoute("", "", "/search/user/addressBook", "net.torrilor.csdnplus.activity.PhoneContactsActivity",
                false, new LoginInterceptor());
        items.addRoute("", "", "/study/course/play", "net.torrilor.csdnplus.activity.CoursePlayActivity", false);//视频详情
        // /me/blog is guarded while /me/setting below is not; the guard is chosen entry by entry,
        // not by path prefix.
        items.addRoute("", "", "/me/blog", "net.torrilor.csdnplus.activity.MyBlogActivity",
                false, new LoginInterceptor());//我的文章
        // /mine/upload/edit and /mine/upload further down are registered separately and both are
        // guarded; guarding one does not cover the other.
        items.addRoute("", "", "/mine/upload/edit", "net.torrilor.csdnplus.activity.UploadEditActivity",
                false, new LoginInterceptor());
        items.addRoute("", "", "/set/userId", "net.torrilor.csdnplus.activity.SetUserIdActivity", false);
        items.addRoute("", "", "/blog/comment", "net.torrilor.csdnplus.activity.BlogCommentActivity", false);
        // /study/ebook/home and /study/ebook/detail further down name classes in different
        // packages.
        items.addRoute("", "", "/study/ebook/home", "net.torrilor.csdnplus.activity.EpubHomeActivity", false);
        items.addRoute("", "", "/blink/homeList", "net.torrilor.csdnplus.activity.BlinkHomeListActivity", false);
        // /blink/activity_blinklist here and /blink/activity_list further down differ by one word
        // and name different classes.
        items.addRoute("", "", "/blink/activity_blinklist", "net.torrilor.csdnplus.activity.BlinkTopicActivity", false);
        items.addRoute("", "", "/user/realname/auth", "net.torrilor.csdnplus.activity.UserRealNameAuthActivity", false);
        items.addRoute("", "", "/scanner", "net.torrilor.csdnplus.activity.QrScanActivity", false, new LoginInterceptor());// 扫描二维码
        // /me/fav and /other/fav both open MyCollectActivity and both are guarded; when that class
        // moves, both strings need the new name.
        items.addRoute("", "", "/me/fav", "net.torrilor.csdnplus.activity.MyCollectActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/other/fav", "net.torrilor.csdnplus.activity.MyCollectActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/me/setting", "net.torrilor.csdnplus.activity.SetActivity", false);
        items.addRoute("", "", "/message/fans", "net.torrilor.csdnplus.activity.MessageFansActivity", false, new LoginInterceptor());
        // /blink/post and /blink/newPost likewise share PostBlinkActivity, and both are guarded.
        items.addRoute("", "", "/blink/post", "net.torrilor.csdnplus.activity.PostBlinkActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/blink/newPost", "net.torrilor.csdnplus.activity.PostBlinkActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/mine/upload", "net.torrilor.csdnplus.activity.MyUploadActivity", false, new LoginInterceptor());
        // This class sits in the mvvm.ui.activity package rather than activity, so each string
        // must give the class's own full package.
        items.addRoute("", "", "/blink/detail", "net.torrilor.csdnplus.mvvm.ui.activity.BlinkDetailMvvmActivity", false);
        items.addRoute("", "", "/me/ebook", "net.torrilor.csdnplus.activity.MyEpubActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/me/footprint", "net.torrilor.csdnplus.activity.BrowsingHistoryActivity", false, new LoginInterceptor());//足迹
        items.addRoute("", "", "/blog/colunmartical", "net.torrilor.csdnplus.activity.BlogClassifyColumnListActivity", false);//分类栏目文章列表
        items.addRoute("", "", "/message/new", "net.torrilor.csdnplus.activity.MsgBuyNewActivity", false, new LoginInterceptor());
        // Guarded, while /blog/comment and /blog/create/poster nearby are not.
        items.addRoute("", "", "/blog/rewardList", "net.torrilor.csdnplus.activity.BlogRewardListActivity", false, new LoginInterceptor());//打赏列表

        // /home/column is unguarded and names ColumnActivity, while /blog/column further down is
        // guarded and names ColumnDetailActivity.
        items.addRoute("", "", "/home/column", "net.torrilor.csdnplus.activity.ColumnActivity", false);
        items.addRoute("", "", "/message/praise", "net.torrilor.csdnplus.activity.MessagePraiseActivity", false, new LoginInterceptor());//点赞
        items.addRoute("", "", "/message/comment", "net.torrilor.csdnplus.activity.MessageCommentActivity", false, new LoginInterceptor());//评论消息
        items.addRoute("", "", "/me/fansfollow", "net.torrilor.csdnplus.activity.MyRelationshipActivity", false, new LoginInterceptor());//我的关系
        items.addRoute("", "", "/blog/create/poster", "net.torrilor.csdnplus.activity.CreatePosterActivity", false);//创建海报
        items.addRoute("", "", "/privacy/permission", "net.torrilor.csdnplus.activity.PermissionSetActivity", false);//隐私权限页面
        items.addRoute("", "", "/creation/center", "net.torrilor.csdnplus.activity.CreationCenterActivity", false, new LoginInterceptor());//创作中心
        items.addRoute("", "", "/web/pop", "net.torrilor.csdnplus.activity.WebPopActivity", false);//弹出网页类型
        items.addRoute("", "", "/license/center", "net.torrilor.csdnplus.activity.LicenseCenterActivity", false);
        // Guarded, while /setting/preference and /setting/privacy further down are not.
        items.addRoute("", "", "/me/accountsetting", "net.torrilor.csdnplus.activity.SetAccountActivity", false, new LoginInterceptor());//账号设置
        items.addRoute("", "", "/wm/router", "net.torrilor.csdnplus.activity.WMRouterActivity", false);
        items.addRoute("", "", "/me/blink", "net.torrilor.csdnplus.activity.MyBlinkActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/setting/preference", "net.torrilor.csdnplus.activity.PreferenceActivity", false);//偏好设置

        // /cknow/pop and /cknow share a prefix but are separate entries with different classes.
        items.addRoute("", "", "/cknow/pop", "net.torrilor.csdnplus.activity.CKnowPopActivity", false);//弹出问题列表
        items.addRoute("", "", "/upload/affirm", "net.torrilor.csdnplus.activity.UploadAffirmActivity", false);
        items.addRoute("", "", "/setting/privacy", "net.torrilor.csdnplus.activity.PrivacyActivity", false);
        items.addRoute("", "", "/blink/activity_list", "net.torrilor.csdnplus.activity.BlinkTopicSelectActivity", false);//弹出Blink列表
        items.addRoute("", "", "/test", "net.torrilor.csdnplus.activity.TestWebActivity", false);//弹出测试web
        // /download and /offlineDownload near the end are separate entries with different classes.
        items.addRoute("", "", "/download", "net.torrilor.csdnplus.activity.DownloadActivity", false);//下载管理
        items.addRoute("", "", "/localfile/search", "net.torrilor.csdnplus.activity.LocalFileSearchActivity", false);//本地文件搜索
        items.addRoute("", "", "/community/home", "net.torrilor.csdnplus.activity.CommunityHomeActivity", false);
        items.addRoute("", "", "/permission/mod", "net.torrilor.csdnplus.activity.PermissionModActivity", false);//权限列表管理
        items.addRoute("", "", "/user/auth", "net.torrilor.csdnplus.activity.UserAuthActivity", false);
        items.addRoute("", "", "/cknow", "net.torrilor.csdnplus.activity.CKnowActivity", false);//问答
        items.addRoute("", "", "/privacy/personal", "net.torrilor.csdnplus.activity.PrivacyPersonalActivity", false);//个人隐私页面设置
        items.addRoute("", "", "/search/epub", "net.torrilor.csdnplus.activity.EpubSearchActivity", false);//电子书全文搜索
        items.addRoute("", "", "/home/news", "net.torrilor.csdnplus.activity.InformationActivity", false);
        items.addRoute("", "", "/blog/poster", "net.torrilor.csdnplus.activity.PosterActivity", false);

        items.addRoute("", "", "/blink/video/detail", "net.torrilor.csdnplus.module.blinkVideo.BlinkVideoActivity", false);

        // The path and the class name follow no fixed pattern, so each pairing can only be read
        // from this table.
        items.addRoute("", "", "/vip/viplist", "net.torrilor.csdnplus.module.vip.VipFragmentActivity", false);
        items.addRoute("", "", "/me/edit", "net.torrilor.csdnplus.module.editinfo.NewDisPlayInfoActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/blog/hotlist", "net.torrilor.csdnplus.module.hotlist.HotRankActivity", false);
        items.addRoute("", "", "/showMiniVideoPlayer", "net.torrilor.csdnplus.module.uniapp.player.UniAppPlayerActivity", false);
        items.addRoute("", "", "/live/videoDetail", "net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity", false);
        items.addRoute("", "", "/blog/column", "net.torrilor.csdnplus.module.column.ColumnDetailActivity", false, new LoginInterceptor());

        items.addRoute("", "", "/personal/search", "net.torrilor.csdnplus.module.search.PersonalSearchActivity", false);//个人搜索
        // /search and /search/searchRoot both open SearchActivity unguarded, while
        // /search/user/addressBook near the top is guarded and names another class.
        items.addRoute("", "", "/search", "net.torrilor.csdnplus.module.search.SearchActivity", false);//全局搜索
        items.addRoute("", "", "/search/searchRoot", "net.torrilor.csdnplus.module.search.SearchActivity", false);//全局搜索

        items.addRoute("", "", "/medal/details", "net.torrilor.csdnplus.module.medal.NewMedalDetailActivityV2", false);
        // /me/medal and /other/medal share NewMedalActivityV2 and both are guarded; /medal/details
        // just above is not.
        items.addRoute("", "", "/me/medal", "net.torrilor.csdnplus.module.medal.NewMedalActivityV2", false, new LoginInterceptor());
        items.addRoute("", "", "/other/medal", "net.torrilor.csdnplus.module.medal.NewMedalActivityV2", false, new LoginInterceptor());

        // Each of the four /feed paths has its own class, and none is guarded.
        items.addRoute("", "", "/feed/recomment", "net.torrilor.csdnplus.module.feed.FeedRecommendActivity", false);
        items.addRoute("", "", "/feed/live", "net.torrilor.csdnplus.module.feed.FeedLiveActivity", false);
        items.addRoute("", "", "/feed/follow", "net.torrilor.csdnplus.module.feed.FeedFollowActivity", false);
        items.addRoute("", "", "/feed/blink", "net.torrilor.csdnplus.module.feed.FeedBlinkActivity", false);

        items.addRoute("", "", "/me/draft", "net.torrilor.csdnplus.module.draftbox.DraftsBoxActivity", false, new LoginInterceptor());//草稿箱

        items.addRoute("", "", "/user/lead", "net.torrilor.csdnplus.module.userlead.UserLeadActivity", false);
        // /live/publisher is guarded, while /live/room on the next line and /live/videoDetail
        // above are not.
        items.addRoute("", "", "/live/publisher", "net.torrilor.csdnplus.module.live.publish.PublishLiveActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/live/room", "net.torrilor.csdnplus.module.live.detail.LiveDetailActivity", false);
        items.addRoute("", "", "/blog/liveVideo", "net.torrilor.csdnplus.module.moreorderlive.MoreOrderListActivity", false);
        items.addRoute("", "", "/me/appointmentLiveRoom", "net.torrilor.csdnplus.module.myorderlive.MyOderLiveActivity",
                false, new LoginInterceptor());
        items.addRoute("", "", "/blink/msg", "net.torrilor.csdnplus.module.im.blink.BlinkMsgActivity", false, new LoginInterceptor());
        // /bot/chat and /conversation/share below are guarded six-argument calls split over two
        // lines.
        items.addRoute("", "", "/bot/chat", "net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessActivity",
                false, new LoginInterceptor());
        items.addRoute("", "", "/conversation/share", "net.torrilor.csdnplus.module.im.share.RecentConversationActivity",
                false, new LoginInterceptor());
        items.addRoute("", "", "/other/videoList", "net.torrilor.csdnplus.module.hisvideo.HisVideoActivity", false);
        items.addRoute("", "", "/blog/write", "net.torrilor.csdnplus.module.editor.EditorActivity", false);

        // /me itself is unguarded, though several /me/ paths such as /me/fav and /me/draft are
        // guarded; each is a separate entry with its own guard.
        items.addRoute("", "", "/me", "net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity", false);//个人中心
        items.addRoute("", "", "/blog/detail", "net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity", false);//文章详情
        items.addRoute("", "", "/study/ebook/detail", "net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity", false);//电子书详情
        // /privatechart and /conversation/detail both open ConversationDetailActivity, and both
        // are guarded.
        items.addRoute("", "", "/privatechart", "net.torrilor.csdnplus.module.im.conversation.ConversationDetailActivity",
                false, new LoginInterceptor());//聊天
        items.addRoute("", "", "/conversation/detail", "net.torrilor.csdnplus.module.im.conversation.ConversationDetailActivity",
                false, new LoginInterceptor());//聊天
        // An unguarded five-argument call split over two lines.
        items.addRoute("", "", "/offlineDownload", "net.torrilor.csdnplus.module.videodownload.download.OfflineDownloadActivity",
                false);

        // Pages that name their paths in @RouterUri or @Route and are listed nowhere above.
        items.addRoute("", "", "/bbs/list", "com.torrilor.bbscomponent.activity.BbsComponentActivity", false);
        // Together with /bbs/list just above, the /bbs entries are the only ones naming classes
        // under a different package root.
        items.addRoute("", "", "/bbs/detail", "com.torrilor.bbscomponent.activity.BbsContentActivity", false);
        items.addRoute("", "", "/bbs/post", "com.torrilor.bbscomponent.activity.CreateTopicActivity", false);
        items.addRoute("", "", "/blink/addLink", "net.torrilor.csdnplus.activity.AddUrlActivity", false);
        items.addRoute("", "", "/blink/topic", "net.torrilor.csdnplus.activity.TopicDetailActivity", false);
        items.addRoute("", "", "/blink/rank", "net.torrilor.csdnplus.activity.BlinkWeekRankActivity", false);
        items.addRoute("", "", "/blink/recommend_feed", "net.torrilor.csdnplus.activity.RecomentBlinActivity", false);
        // /topic and /blink/topic name different classes.
        items.addRoute("", "", "/topic", "net.torrilor.csdnplus.activity.TopicListActivity", false);
        // /me/group is the only guarded route in this last block.
        items.addRoute("", "", "/me/group", "net.torrilor.csdnplus.activity.TeamListActivity", false, new LoginInterceptor());
        items.addRoute("", "", "/study/course/list", "net.torrilor.csdnplus.activity.CourseClassActivity", false);
        items.addRoute("", "", "/blog/report", "net.torrilor.csdnplus.activity.ReportActivity", false);
        items.addRoute("", "", "/live/roomlist", "net.torrilor.csdnplus.activity.UserLiveActivity", false);
        // No path in this method is registered twice, so before adding a path, check that it is
        // not already listed.
        items.addRoute("", "", "/aliyunFinancialPath", "net.torrilor.csdnplus.activity.WebFaceActivity", false);
    }
}
