/*
 * Shows one geek article: the id, author, link and counts come from a JSON "detail" extra, from
 * plain extras, or from a fetched source record. The code then fills the header, loads either the
 * body HTML or the original page into the web view, and pages through comments. getInfo runs
 * first, and isformColl and sUrl then decide whether onCreate calls setContentView at once or
 * first fetches the full record via getGeekAllInfo. Network callbacks write into shared state:
 * mGeekDetail, the counters, and the public static geekId, username and title. onPause and
 * onResume save and restore those statics per instance. Vote clicks change the shown counts before
 * their request is sent. Closing the screen notifies mGeekContentActivityListener after a follow
 * click.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GeekDetail;
import net.torrilor.csdnplus.bean.GeekSourse;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.csdnplus.dataviews.GeekListView;
import net.torrilor.csdnplus.http.GeekRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.ShareCollectUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 极客详情界面
 */
public class GeekContentActivity extends SwipeBackActivity {
    /**
     * Page name passed to MobclickAgent.onPageStart and onPageEnd in onResume and onPause.
     */
    private String TAG = "GeekContentActivity";
    /**
     * Static, so all instances of this activity share these values with any code that reads them;
     * onPause copies them to the saved fields and onResume writes them back, so a screen brought
     * back to the front shows its own article even if another instance overwrote the statics.
     */
    public static String geekId = "";
    public static String username = "";
    public static String title = "";
    /**
     * Favorite flag copied from is_fav of the source or detail record, passed to the share/collect
     * dialog.
     */
    public static int isFar = 0;
    /**
     * Per-instance copies of the statics, filled in onPause; they stay null until the first pause,
     * so the first onResume leaves the statics as getInfo set them.
     */
    private String savedGeekId = null;
    private String savedUsername = null;
    private String savedTitle = null;
    private String forumId = "";
    @ViewInject(R.id.wvcontent)
    private CSDNWebView wvCon;
    /**
     * Original article link; when non-empty, setContentView requests the detail with it, and when
     * empty the body comes from webBody instead.
     */
    private String sUrl = "";
    private  String webBody = "";
    /**
     * True when the "in_white_list" extra equals 1; setWebView then always loads the original URL
     * with login cookies instead of the body HTML.
     */
    private boolean isInWhile = false;
    /**
     * True when the full source record must be fetched before anything is shown; taken from the
     * "form" extra, or forced when the JSON detail has a code other than 2000 or no data.
     */
    private boolean isformColl = false;
    @ViewInject(R.id.rlread)
    public static RelativeLayout rlread;
    /**
     * Lets setContentView request the detail only once, so later pull-down refreshes skip that
     * request.
     */
    private boolean isFirst = true;
    /**
     * Set once a source record has been applied through gsTogd; the detail callback then skips
     * gdTomGd, so the source values win over the detail values.
     */
    private boolean isGetGeekInfo = false;
    private String nickname = "";
    /**
     * Static, reset in initData, and set once setWebView has asked for comment page one, so a
     * second setWebView call on the same screen does not reload the comments.
     */
    private static boolean CommentLoadFlag = false;
    /**
     * Set by a follow click; closeActivity reads it to decide whether the listener must be asked
     * to refresh before the screen closes.
     */
    public static boolean whetherModifyFlag = false;
    private WebSettings webSettings;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private String forumname = "";
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.tv_secondTitle)
    private TextView tv_secondTitle;
    @ViewInject(R.id.tv_edit_count)
    private TextView tv_edit_count;
    @ViewInject(R.id.tv_up_count)
    private TextView tv_up_count;
    @ViewInject(R.id.tv_down_count)
    private TextView tv_down_count;
    @ViewInject(R.id.tv_user)
    private TextView tv_user;
    @ViewInject(R.id.iv_user)
    private ImageView iv_user;
    /**
     * Initial time text contains a dash, so converter formats it through DateConverter like any
     * fetched date; an extra or fetched record replaces it.
     */
    private String pubTime = "2015-10-15 12:30:05";
    private int views = 0;
    private int comments = 0;
    private int downs = 0;
    private int ups = 0;
    @ViewInject(R.id.ScrollViewReply)
    private PullToRefreshScrollView prvSv;
    @ViewInject(R.id.reply)
    private GeekListView geekListView;
    @ViewInject(R.id.rl_user)
    private RelativeLayout rl_user;
    /**
     * Collects what is known about the article for the header, web view and share dialog; its
     * ding_cai field holds the user's vote as the vote handlers use it: 1 up, 2 down, 0 none.
     */
    private GeekDetail mGeekDetail = new GeekDetail();
    @ViewInject(R.id.bt_follow)
    private TextView bt_follow;
    private Relation relation = null;
    /**
     * Holds 0 to 3 as taken from the relation; 1 and 3 are treated as following and 0 and 2 as not
     * following, both in setRelation and in OnFollowClick.
     */
    private int status = 0; // 关注状态
    private Resources re;
    /**
     * One-based comment page; 0 until the first request, then 1 after any refresh.
     */
    private int page = 0;
    /**
     * Comments gathered across pages; a refresh clears it before adding page one.
     */
    private List<NewsGeekCommentList.CommentItem> mGcLs = new ArrayList<NewsGeekCommentList.CommentItem>();
    @ViewInject(R.id.iv_down)
    private ImageView iv_down;
    @ViewInject(R.id.iv_up)
    private ImageView iv_up;
    @ViewInject(R.id.rlcontent)
    private RelativeLayout rlcontent;
    @ViewInject(R.id.ll_geek_subject)
    public LinearLayout llGSub;
    @ViewInject(R.id.tv_geek_subject_name)
    private TextView tvGSubN;
    @ViewInject(R.id.llfunction)
    private LinearLayout llfunction;
    @ViewInject(R.id.tv_geek_subject_num)
    private TextView tvGSubC;
    @ViewInject(R.id.RLdown)
    private RelativeLayout RLdown;
    @ViewInject(R.id.rlemptylayout_home)
    private RelativeLayout rlemptylayout_home;
    /**
     * The activity itself, used as the context inside anonymous callbacks.
     */
    private Activity act;
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;
    @ViewInject(R.id.rlcomment)
    public LinearLayout rlcomment;
    /**
     * 数据源返回的详细信息
     **/
    private String detail = null;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows the app-wide day/night flag; both layouts are read through the same
        // ids by the injection below.
        if(CSDNApp.isDayFlag)
        {
            setContentView(R.layout.activity_geek_content_day);
        }
        else
        {
            setContentView(R.layout.activity_geek_content_night);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Injection must follow setContentView so the ids resolve, and must come before getInfo,
        // which writes text into the injected views on its plain-extras path.
        ViewUtils.inject(this);
        act = this;
        getInfo();
        initData();
        // With isformColl true the extras lack the link and counts, so the full record is fetched
        // first and its callback calls setContentView.
        if(isformColl) // 从极客收藏界面过来
        {
            getGeekAllInfo();
        }
        else // 从极客首页或者推荐过来
        {
            // A link from the extras lets the detail request start at once; without one, the
            // source record is fetched to obtain it.
            if(sUrl != null && !sUrl.isEmpty())
            {
                setContentView();
            }
            else
            {
                getGeekAllInfo();
            }
        }
        /** 统计 **/
        MobclickAgent.updateOnlineConfig(this);
        // Automatic per-activity duration tracking is turned off; the page is timed by the
        // onPageStart/onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        /** 统计结束 **/
    }

    /**
     * 友盟--页面统计-开始
     **/
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        if (savedGeekId != null) {
            geekId = savedGeekId;
            username = savedUsername;
            title = savedTitle;
        }
    }

    /**
     * 友盟--页面统计-结束
     **/
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Keeps this instance's article identity so onResume can put it back into the shared
        // statics.
        savedGeekId = geekId;
        savedUsername = username;
        savedTitle = title;
    }

    /**
     * 获取上个界面传递过来的数据源
     **/
    private boolean getInfo() {
        // Any exception while reading extras is printed, and the method returns whatever
        // isformColl holds at that point.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                detail = bundle.getString("detail");
                isInWhile = bundle.getInt("in_white_list", 0) == 1 ? true : false;
                if(detail != null && !detail.equals(""))
                {
                    // The anonymous TypeToken subclass keeps the generic InfoContent type so Gson
                    // can fill ResponseResult's data field.
                    ResponseResult<InfoContent> ret = new Gson().fromJson(
                            detail, new TypeToken<ResponseResult<InfoContent>>(
                            ) {
                            }.getType());
                    // Only code 2000 counts as success; any other code is shown as a toast and
                    // switches to fetching the full record.
                    if (ret.getCode() == 2000) {
                        InfoContent data = ret.getData();
                        if (data != null) {
                            geekId = data.getId();
                            mGeekDetail.geek_id = geekId;
                            username = data.getUser_name();
                            mGeekDetail.user_name = username;
                            // Both requests run asynchronously; the nickname, and through gsTogd
                            // most other fields, are filled later when their callbacks run.
                            getNickName(username);
                            getForumIdFormGeekInfo();
                            sUrl = data.getUrl();
                            mGeekDetail.url = sUrl;
                        } else {
                            // 返回的data字段数据为空，去获取所有数据展示界面
                            isformColl = true;
                        }
                    } else {
                        isformColl = true;
                        Utils.showTextToast( Integer.toString(ret.getCode()) );
                    }

                }
                else
                {
                    // Plain-extras path, used when no JSON detail string is supplied.
                    isformColl = bundle.getBoolean("form"); // 是否从收藏界面跳转过来的
                    geekId = bundle.getString("id"); // 极客ID
                    mGeekDetail.geek_id = geekId;
                    getForumIdFormGeekInfo();
                    username = bundle.getString("username");
                    getNickName(username);
                    mGeekDetail.user_name = username;
                    // When not opened from favorites, the extras carry everything the header
                    // needs, so the views are filled right away.
                    if(!isformColl)
                    {
                        forumId = bundle.getString("forum_id"); // 话题id
                        sUrl = bundle.getString("source_url"); // 原文链接
                        mGeekDetail.url = sUrl;
                        title = bundle.getString("title"); // 标题
                        mGeekDetail.title = title;
                        forumname = bundle.getString("forum_name");
                        try
                        {
                            String tf = bundle.getString("created_at");
                            // A time without a space is treated as a number and parsed as a long
                            // for timeStrToString; a time with a space is taken as already
                            // formatted; any parse failure keeps the default.
                            if(tf != null && ! tf.contains(" "))
                                pubTime = DateConverter.timeStrToString(Long.parseLong(tf));
                            else if(tf != null &&  tf.contains(" "))
                                pubTime = tf;
                        }
                        catch (Exception e){}
                        mGeekDetail.created_at = pubTime;
                        String vs = bundle.getString("views");
                        try
                        {
                            // A missing count becomes 0; a non-numeric string throws, is caught,
                            // and leaves the field at its previous value, 0 on first entry.
                            views = vs == null ? 0 : Integer.parseInt(vs);
                        }
                        catch (Exception e){}
                        mGeekDetail.views = views;
                        String cs = bundle.getString("comments");
                        try
                        {
                            comments = cs == null ? 0 : Integer.parseInt(cs);
                        }
                        catch (Exception e){}
                        mGeekDetail.comments = comments;
                        String us = bundle.getString("ups");
                        try
                        {
                            ups = us == null ? 0 : Integer.parseInt(us);
                        }
                        catch (Exception e){}
                        mGeekDetail.ups = ups;
                        String ds = bundle.getString("downs");
                        try
                        {
                            downs = ds == null ? 0 : Integer.parseInt(ds);
                        }
                        catch (Exception e){}
                        mGeekDetail.downs = downs;
                        // nickname may still be empty here because getNickName answers
                        // asynchronously; setHeadShareInfo later fills tv_user from
                        // mGeekDetail.nick_name or from a fresh request.
                        tv_user.setText(nickname);
                        tvGSubN.setText( "话题: " + forumname);
                        tv_title.setText(title);
                        // created_at is turned into display text, and converter then reformats it
                        // again only if that text still contains a dash.
                        pubTime = DateConverter.displayTime(DateConverter.String2Date(mGeekDetail.created_at));
                        tv_desc.setText("分享于  " + converter());
                        tv_secondTitle.setText("阅读量  " + views);
                        tv_edit_count.setText(Integer.toString(comments));
                        tv_up_count.setText(Integer.toString(ups));
                        tv_down_count.setText(Integer.toString(downs));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isformColl;
    }

    private void initData() {
        // Registers this screen with the application object's activity list.
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart(); // 在启动时记录统计数据
        webSettings = wvCon.getSettings();
        re = getResources();
        // Resets the static flag so this new screen loads its own first comment page.
        CommentLoadFlag = false;
        // Pulling down reruns setContentView and reloads page one; pulling up loads the next page.
        prvSv.setMode(PullToRefreshBase.Mode.BOTH); // 上提、下拉都有
        prvSv.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Because isFirst is already false, this does not refetch the detail; it
                // re-requests the relation and topic counts, and with an empty link it reloads
                // webBody into the web view.
                setContentView();
                getAllCommentsResponse(true);
                // The refresh indicator stops as soon as the requests are started, not when their
                // results arrive.
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllCommentsResponse(false);
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }
        });
        // The comment list is made visible three seconds after creation, whether or not comments
        // have arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                geekListView.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    private void getGeekAllInfo()
    {
        // A non-null record is applied through gsTogd and the topic and counts are shown; then
        // setContentView runs with the link now known. A null record leaves the screen unchanged.
        GeekRequestData.getGeekSourse(act, geekId, new GeekRequestData.GeekSourseCallback() {
            @Override
            public void geekSourseCallback(GeekSourse gs) {
                if(gs != null)
                {
                    isGetGeekInfo = true;
                    gsTogd(gs);
                    tvGSubN.setText( "话题: " + forumname);
                    // The raw count strings are shown as received, while gsTogd has already parsed
                    // them as ints for the counters.
                    tv_edit_count.setText(gs.comment_num);
                    tv_up_count.setText(gs.support_num);
                    tv_down_count.setText(gs.oppose_num);
                    setContentView();
                }
            }
        });
    }

    /**
     * Copies a source record into both mGeekDetail and the loose fields. Integer.parseInt and
     * Long.parseLong throw on any non-numeric count or time, and that exception reaches the
     * calling callback. The nickname is requested again for the record's username.
     */
    protected void gsTogd(GeekSourse gs) {
        mGeekDetail.body = gs.description;
        mGeekDetail.url = gs.url;
        mGeekDetail.title = gs.title;
        mGeekDetail.user_name = gs.username;
        getNickName(gs.username);
        mGeekDetail.comments = Integer.parseInt(gs.comment_num);
        mGeekDetail.views = Integer.parseInt(gs.click_num);
        mGeekDetail.downs = Integer.parseInt(gs.oppose_num);
        mGeekDetail.ups = Integer.parseInt(gs.support_num);
        mGeekDetail.geek_id = String.valueOf(gs.id);
        mGeekDetail.ding_cai = gs.ding_cai;
        mGeekDetail.is_fav = gs.is_fav;
        // created_time is parsed as a long and formatted by timeStrToString; the result becomes
        // both pubTime and created_at.
        pubTime = DateConverter.timeStrToString(Long.parseLong(gs.created_time));
        mGeekDetail.created_at = pubTime;
        isFar = gs.is_fav;
        comments = Integer.parseInt(gs.comment_num);
        downs = Integer.parseInt(gs.oppose_num);
        ups = Integer.parseInt(gs.support_num);
        views = Integer.parseInt(gs.click_num);
        sUrl = gs.url;
        username = gs.username;
        forumId = gs.forum_id;
        sUrl = gs.url;
        title = gs.title;
        forumname = gs.forum_name;
        forumId = gs.forum_id;
        webBody = gs.description;
    }

    /**
     * 调用接口获取内容
     **/
    private void setContentView() {
        // With a link, the body comes from a detail request made only once; without one, webBody
        // from the source record is shown directly.
        if(sUrl != null && !sUrl.isEmpty())
        {
            if(isFirst)
            {
                isFirst = false;
                // A null detail still shows the header and an empty body, and setWebView then
                // falls back to loading the original URL.
                GeekRequestData.getGeekDetail(act, geekId, sUrl, new GeekRequestData.GeekDetailCallback() {
                    @Override
                    public void geekDetailCallback(GeekDetail geekDetail) {
                        if(geekDetail == null)
                        {
                            setHeadShareInfo();
                            setWebView("");
                        }
                        else
                        {
                            // If a source record was already applied, its values are kept and only
                            // the detail body is used.
                            if(!isGetGeekInfo)
                                gdTomGd(geekDetail);
                            setHeadShareInfo();
                            setWebView(geekDetail.body);
                        }
                        // The empty placeholder is hidden once the detail request has answered,
                        // whether or not it returned data.
                        rlemptylayout_home.setVisibility(View.GONE);
                    }
                });
            }
        }
        else
        {
            rlemptylayout_home.setVisibility(View.GONE);
            setHeadShareInfo();
            setWebView(webBody);
        }
        // The relation and topic counts are requested on every call, including pull-down
        // refreshes.
        GeekRequestData.getGeekRelation(act, username, new GeekRequestData.GeekRelationCallback() {
            @Override
            public void geekRelationCallback(Relation result) {
                relation = result;
                setRelation();
            }
        });
        getGeekSubjCounts();
    }

    /**
     * Stores the result in nickname and mGeekDetail.nick_name only; no view is updated here.
     */
    private void getNickName(String un)
    {
        RequestData2.requestNickName(act, new RequestData2.NickNameCallback() {
            @Override
            public void nickname(String nn) {
                nickname = nn;
                mGeekDetail.nick_name = nn;
            }
        }, un);
    }

    /**
     * Copies a detail record like gsTogd does, with counts already typed as ints; the static
     * title, forumId and nickname are not changed here.
     */
    protected void gdTomGd(GeekDetail gd) {
        mGeekDetail.body = gd.body;
        mGeekDetail.url = gd.url;
        mGeekDetail.title = gd.title;
        mGeekDetail.user_name = gd.user_name;
        mGeekDetail.comments = gd.comments;
        mGeekDetail.views = gd.views;
        mGeekDetail.downs = gd.downs;
        mGeekDetail.ups = gd.ups;
        mGeekDetail.geek_id = gd.geek_id;
        mGeekDetail.ding_cai = gd.ding_cai;
        mGeekDetail.is_fav = gd.is_fav;
        mGeekDetail.created_at = gd.created_at;
        isFar = gd.is_fav;
        sUrl = gd.url;
        webBody = gd.body;
        username = gd.user_name;
        comments = gd.comments;
        downs = gd.downs;
        ups = gd.ups;
        views = gd.views;
    }

    /**
     * With a topic id, the topic name and article count are shown and the topic row is revealed.
     * Without one, the source record is fetched, and its callback calls back here only if it found
     * a non-empty forum id. The two methods therefore stop after one round when the record has no
     * topic.
     */
    private void getGeekSubjCounts() {
        if(forumId != null && !forumId.isEmpty())
        {
            GeekRequestData.getSubjCounts(act, forumId, new GeekRequestData.GeekSubjCountsCallback() {
                @Override
                public void geekSubjCountsCallback(String id, String fn, int count) {
                    tvGSubN.setText("话题: " + fn);
                    tvGSubC.setText(count + "篇");
                    llGSub.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            getForumIdFormGeekInfo();
        }
    }

    private void getForumIdFormGeekInfo()
    {
        GeekRequestData.getGeekSourse(act, geekId, new GeekRequestData.GeekSourseCallback() {
            @Override
            public void geekSourseCallback(GeekSourse gs) {
                if(gs != null)
                {
                    isGetGeekInfo = true;
                    gsTogd(gs);
                    if(forumId != null && !forumId.isEmpty())
                        getGeekSubjCounts();
                }
            }
        });
    }

    private void setRelation() {
        // The follow button is hidden on the user's own article.
        if (Utils.isMyself(username)) {
            bt_follow.setVisibility(View.GONE);
        } else {
            bt_follow.setVisibility(View.VISIBLE);
            if (relation != null) {
                // Only a relation with succ 1 is applied; a failed response or a status outside 0
                // to 3 leaves the button's look as it was.
                if (relation.getSucc() == 1) {
                    status = relation.getStatus();
                    switch (status) {
                        case 0:// 未关注
                            setFollowStatus(false);
                            break;
                        case 1:// 已关注
                            setFollowStatus(true);
                            break;
                        case 2:// 对方关注我
                            setFollowStatus(false);
                            break;
                        case 3:// 有关注
                            setFollowStatus(true);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 关注或未关注状态
     */
    private void setFollowStatus(boolean followOrNot) {
        if (followOrNot)// 已关注
        {
            bt_follow.setBackgroundResource(R.drawable.ygz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
            bt_follow.setText(re.getString(R.string.have_follow));
        } else// 未关注
        {
            bt_follow.setBackgroundResource(R.drawable.jgz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_c));
            bt_follow.setText(re.getString(R.string.add_follow));
        }
        // Padding is zeroed after the background is set, since setBackgroundResource can apply the
        // drawable's own padding to the view.
        bt_follow.setPadding(0, 0, 0, 0);
    }

    /**
     * 关注或取消关注接口
     * @param followOrNot true关注，false取消关注
     */
    private void getAttentionOrNotRequest(boolean followOrNot) {
        // A result of 1 means success: status becomes 1 or 0 and the button changes; any other
        // result only shows a toast and leaves status as it was.
        if (followOrNot)// 关注
        {
            GeekRequestData.geekAttention(act, username, new GeekRequestData.GeekAttentionCallback() {
                @Override
                public void geekAttentionCallback(int result) {
                    if(1 == result)
                    {
                        status = 1;
                        setFollowStatus(true);
                    }
                    else
                    {
                        Utils.showTextToast("关注失败");
                    }
                }
            });
        } else // 取消关注
        {
            GeekRequestData.geekUnAttention(act, username, new GeekRequestData.GeekUnAttentionCallback() {
                @Override
                public void geekUnAttentionCallback(int result) {
                    if(result == 1)
                    {
                        status = 0;
                        setFollowStatus(false);
                    }
                    else
                    {
                        Utils.showTextToast("取消关注失败");
                    }
                }
            });
        }
    }

    /**
     * The default "2015-10-15 12:30:05" contains a dash, so it is parsed by String2Date, rendered
     * by displayTime and stored back in pubTime; text without a dash is returned unchanged.
     */
    private String converter() {
        if (pubTime.contains("-"))
            pubTime = DateConverter.displayTime(DateConverter.String2Date(pubTime));
        return pubTime;
    }

    private void setHeadShareInfo() {
        tvtitle.setText("详情");
        // With a link, created_at (from the extras, gsTogd or gdTomGd) sets the shown time;
        // without one, pubTime as set by gsTogd is used.
        if(sUrl != null && !sUrl.isEmpty())
        {
            pubTime = DateConverter.displayTime(DateConverter.String2Date(mGeekDetail.created_at));
        }
        tv_desc.setText("分享于  " + converter());
        tv_title.setText(title);
        tv_secondTitle.setText("阅读量  " + views);
        tv_edit_count.setText(Integer.toString(comments));
        tv_up_count.setText(Integer.toString(ups));
        tv_down_count.setText(Integer.toString(downs));
        // Marks the user's existing vote, 1 up and 2 down, in red; counts are already set above.
        if (mGeekDetail.ding_cai == 1) {
            setDingCaiStutus(tv_up_count, iv_up, R.drawable.up_red);
        }
        else if (mGeekDetail.ding_cai == 2) {
            setDingCaiStutus(tv_down_count, iv_down, R.drawable.down_red);
        }
        // A known nickname is shown directly; otherwise it is requested and rendered as HTML into
        // tv_user.
        if(mGeekDetail.nick_name != null && !mGeekDetail.nick_name.isEmpty())
        {
            tv_user.setText(mGeekDetail.nick_name);
        }
        else
        {
            RequestData2.requestNickName(act, new RequestData2.NickNameCallback() {
                @Override
                public void nickname(String na) {
                    Utils.setHtmlToTextView(tv_user, na);
                }
            }, mGeekDetail.user_name);
        }
        // The avatar URL is derived from user_name, and the same URL is passed on to the profile
        // screen.
        final String imgUrl = Utils.getUserPhotoUrl(mGeekDetail.user_name);
        CSDNApp.imageLoader.displayImage(imgUrl, iv_user,
                CSDNApp.options, CSDNApp.animateFirstListener);
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(act, "profile_b_from_geek");
                    // This static listener lets OtherHisActivity call back into this screen, which
                    // then reruns setContentView and returns true.
                    OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
                        @Override
                        public boolean otherHisActivityListener(String tag) {
                            setContentView();
                            return true;
                        }
                    };
                    Bundle bundle = new Bundle();
                    bundle.putString("username", mGeekDetail.user_name);
                    bundle.putString("nickname", mGeekDetail.nick_name);
                    bundle.putString("imageUrl", imgUrl);
                    Intent intent = new Intent(act, OtherHisActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 当后端数据判断出已经顶了，则根据已经顶了，需要设置顶、踩 样式和数量
     */
    private void setDingCaiStutus(TextView tv, final ImageView iv, final int did) {
        // Only colors the count and swaps the icon; the count text itself is not changed.
        tv.setTextColor(re.getColor(R.color.red_color));
        iv.setImageDrawable(re.getDrawable(did));
    }

    /**
     * 处理webview中内容的显示，以及加载完成之后的后续逻辑
     **/
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String detail) {
        // Used for the original page: every link opens inside the same web view.
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissDialog();
            }
        };
        // Used for body HTML: every link the user opens is handed to WebActivity instead of
        // navigating in place.
        WebViewClient wvcBody = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                Intent intent = new Intent(GeekContentActivity.this,WebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissDialog();
            }
        };
        // The loading dialog closes once progress passes 50, or at the latest when the page
        // finishes.
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) { // 监听页面的加载进度
                if (newProgress > 50)
                    Utils.dismissDialog();
            }
        };
        try {
            Utils.showDialog(this, "数据加载中……");
            // Whitelisted articles always show the original page, even when a body exists.
            if(isInWhile)
            {
                setSettings(webSettings, mGeekDetail.url);
                wvCon.loadUrl(mGeekDetail.url);
                wvCon.setWebViewClient(wvc);
                tvtitle.setText("原文浏览模式");
                tv_title.setVisibility(View.GONE);
                tv_secondTitle.setVisibility(View.GONE);
            }
            else
            {
                if (detail != null && !detail.equals(""))
                {
                    wvCon.loadDataWithWrap(detail, 0);
                    wvCon.setWebViewClient(wvcBody);
                }
                else
                {
                    // An empty body falls back to the original page in "原文浏览模式", with the header
                    // title and read count hidden.
                    setSettings(webSettings, mGeekDetail.url);
                    wvCon.loadUrl(mGeekDetail.url);
                    wvCon.setWebViewClient(wvc);
                    tvtitle.setText("原文浏览模式");
                    tv_title.setVisibility(View.GONE);
                    tv_secondTitle.setVisibility(View.GONE);
                }
            }
            wvCon.setWebChromeClient(wcc);
            // The first comment page is requested only once per screen.
            if (!CommentLoadFlag) {
                getAllCommentsResponse(true);
                CommentLoadFlag = true;
            }
        } catch (Exception ex) {
            // Any failure still closes the loading dialog so it does not stay on screen.
            Utils.dismissDialog();
            ex.printStackTrace();
        }
    }

    /**
     * 设置页面上内容的详细信息
     **/
    @SuppressLint("SetJavaScriptEnabled")
    protected void setSettings(WebSettings webSettings, String url) {
        // JavaScript and DOM storage are enabled for the original page, while saving passwords and
        // form data is disabled.
        webSettings.setJavaScriptEnabled(true);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //自定义缩放比例
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Sets the login user name and user info as cookies for the URL before it loads, each with
        // Max-Age 3600 seconds, that is one hour.
        cookieManager.setCookie(url, "UserName=" + LoginPrefs.getUserName()
                + ";Max-Age=3600;Domain=.torrilor.net;Path=/");
        String userinfo = LoginPrefs.getUserInfo();
        try {
            // URL-encoding keeps characters such as ';' or spaces in the user info from splitting
            // the cookie; if encoding fails, the raw string is used.
            userinfo = URLEncoder.encode(userinfo, "UTF-8");
        } catch (Exception e) {

        }
        cookieManager.setCookie(url, "UserInfo=" + userinfo
                + ";Max-Age=3600;Domain=.torrilor.net;Path=/");
        // CookieSyncManager.sync flushes the cookies to storage so the loading page sees them.
        CookieSyncManager.getInstance().sync();
    }

    public void getAllCommentsResponse(final boolean clear) {
        if (Utils.isConnect(act)) {
            // A refresh resets to page 1; otherwise the page advances, for example from 3 to 4. It
            // advances even when the returned page later turns out empty.
            page = clear ? 1 : ++page;
            GeekRequestData.getGeekComments(act, username, geekId, page, clear,
                    new GeekRequestData.GeekCommentsCallback() {
                        @Override
                        public void geekComments(
                                List<NewsGeekCommentList.CommentItem> result)
                        {
                            // On a non-empty result, a refresh clears the list first. Page one
                            // replaces the items; later pages pass the whole accumulated list to
                            // addCommentItems.
                            if ((result != null) && (result.size() > 0)) {
                                if (clear) {
                                    mGcLs.clear();
                                }
                                mGcLs.addAll(result);
                                if (page < 2) {
                                    geekListView.setCommentItems(mGcLs);
                                } else {
                                    geekListView.addCommentItems(mGcLs);
                                }
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // changes nothing.
                                if (page == 1)
                                    geekListView.setEmptyView();
                            }
                        }
                    });
        } else {
            // Offline, only a toast is shown and page keeps its value.
            Utils.showTextToast(act.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Same as OnBackClick: closes through closeActivity.
     */
    public void BackOnclick(View view) {
        closeActivity();
    }

    @OnClick(R.id.rl_back)
    public void OnBackClick(View view)
    {
        closeActivity();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key goes through closeActivity so the listener is notified; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前页面，有修改时先通知监听者刷新
     */
    private void closeActivity()
    {
        Utils.dismissDialog();
        // After a follow click with a listener set, the screen finishes only when the listener
        // returns true, which also clears the flag; a false return keeps it open. With no
        // listener, it finishes and the flag stays set.
        if(whetherModifyFlag) {
            if (mGeekContentActivityListener!=null){
                boolean b = mGeekContentActivityListener.blogContentActivityListener("refresh");
                if(b)
                {
                    whetherModifyFlag = false;
                    finish();
                }
            }
            else
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    @OnClick(R.id.ivappleft)
    public void OnScrollViewTopClick(View view)
    {
        // Scrolls the inner ScrollView back to the header.
        prvSv.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }

    @OnClick(R.id.bt_follow)
    public void OnFollowClick(View view)
    {
        // The flag is set before the request answers, so closing will notify the listener even if
        // the follow request fails.
        whetherModifyFlag = true;
        switch (status) {
            // States 0 and 2 send a follow request, and states 1 and 3 an unfollow. The button is
            // redrawn in its current look here and changes only when the request's callback
            // reports success.
            case 0:
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 1:
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
            case 2:
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 3:
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
        }
    }

    @OnClick(R.id.ivappright)
    public void OnShareCollectClick(View view)
    {
        MobclickAgent.onEvent(act, "geek_share");
        // The refresh callback does nothing, so the dialog's result does not change this screen.
        ShareCollectUtils.showGeekCollectAndShareDialog(act, title, geekId, isFar, mGeekDetail, new ShareCollectUtils.RefreshCallback() {
            @Override
            public void refresh() {
            }
        });
    }

    @OnClick(R.id.ll_geek_subject)
    public void OnGeekTopicClick(View view)
    {
        MobclickAgent.onEvent(act,"click_geek_detail_topic");
        try
        {
            Bundle bundle = new Bundle();
            // forumId must be numeric; an empty or non-numeric id throws, is caught and printed,
            // and nothing opens.
            bundle.putInt("childcommunityid", Integer.parseInt(forumId));
            Intent intent = new Intent(act, ReadTopicContentActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void EditOnClick(View view) {
        MobclickAgent.onEvent(act, "geek_comment");
        // This static listener reloads comment page one and scrolls to the bottom once the comment
        // screen reports it has finished.
        GeekCommentActivity.mGeekCommentFinishListener = new GeekCommentActivity.GeekCommentFinishListener() {
            @Override
            public boolean CommentFinish(String tag) {
                getAllCommentsResponse(true);
                ((ScrollView)prvSv.getRefreshableView()).fullScroll(ScrollView.FOCUS_DOWN);
                return true;
            }
        };
        Intent intent = new Intent(act, GeekCommentActivity.class);
        Bundle bundle = new Bundle();
        // The comment target is the article's detail address built from geekId; the title and the
        // flag value are passed along as given.
        bundle.putString("url", "http://geek.torrilor.net/news/detail/" + geekId);
        bundle.putString("title", title);
        bundle.putInt("flag", 40);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void UpOnClick(View view) {
        // Voting on one's own article is refused with a toast; offline, only the network error
        // toast is shown.
        if (Utils.isMyself(username))
        {
            Utils.showTextToast("不能顶自己发布的文章");
        }
        else if (Utils.isConnect(getApplicationContext()))
        {
            if (mGeekDetail != null)
            {
                // setUpDownStatus reads the counters before they change and shows them ±1. For
                // example, with ups 5 and no vote, case 0 shows 6, then ups becomes 6 and ding_cai
                // 1. The server request is then sent with type 1 in every branch.
                switch (mGeekDetail.ding_cai)
                {
                    case 1:// 已赞过，再次点击取消赞
                        setUpDownStatus(1);
                        mGeekDetail.ding_cai = 0;
                        ups--;
                        break;
                    case 2:// 已踩过,如果点赞,将原来的踩变成赞
                        setUpDownStatus(2);
                        mGeekDetail.ding_cai = 1;
                        ups++;
                        downs--;
                        break;
                    default:// 未赞过,赞，ups+1
                        setUpDownStatus(0);
                        mGeekDetail.ding_cai = 1;
                        ups++;
                        break;
                }
                GeekRequestData.geekDigBury(act, geekId, 1, new GeekRequestData.GeekDiggBuryCallback() {
                    @Override
                    public void geekDiggBuryCallback(String res) {
                        // The server's reply text is shown only when it is non-empty.
                        if(res != null && !res.isEmpty())
                            Utils.showTextToast(res);
                    }
                });
            }
        } else {
            Utils.showTextToast(getResources().getString(
                    R.string.network_error));
        }
    }

    public void DownOnClick(View view) {
        if (Utils.isMyself(username)) {
            Utils.showTextToast("不能踩自己发布的文章");
        } else if (Utils.isConnect(getApplicationContext())) {
            try
            {
                if (mGeekDetail != null)
                {
                    // Mirrors the up-vote logic. For example, with ding_cai 1, ups 5 and downs 2,
                    // case 4 shows 4 and 3, then the fields become 4 and 3 and ding_cai 2.
                    switch (mGeekDetail.ding_cai)
                    {
                        case 1://已赞过，将原来的赞成踩
                            setUpDownStatus(4);
                            mGeekDetail.ding_cai = 2;
                            ups--;
                            downs++;
                            break;
                        case 2://已踩过，再次点击取消踩
                            setUpDownStatus(5);
                            mGeekDetail.ding_cai = 0;
                            downs--;
                            break;
                        default://未踩过，踩，downs+1
                            setUpDownStatus(3);
                            mGeekDetail.ding_cai = 2;
                            downs++;
                            break;
                    }
                    // Type 2 is sent for a down vote, whatever the previous vote was; the reply
                    // text is shown as a toast.
                    GeekRequestData.geekDigBury(act, geekId, 2, new GeekRequestData.GeekDiggBuryCallback() {
                        @Override
                        public void geekDiggBuryCallback(String res) {
                            Utils.showTextToast(res);
                        }
                    });
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     *
     * @param which：0：首次点赞,1：取消点赞，2：取消踩，添加赞,3：首次踩,4:取消赞，添加踩,5:取消踩
     */
    private void setUpDownStatus(int which) {
        // Colors and drawables are read from resources on each call; which selects one of the six
        // transitions in the Javadoc above.
        int redcolor = re.getColor(R.color.red_color);
        int blackcolor = re.getColor(R.color.title_color);
        Drawable redUpDrawable = re.getDrawable(R.drawable.up_red);
        Drawable blackUpDrawable = re.getDrawable(R.drawable.up_black);
        Drawable redDownDrawable = re.getDrawable(R.drawable.down_red);
        Drawable blackDownDrawable = re.getDrawable(R.drawable.down_black);

        switch (which) {
            case 0:
                iv_up.setImageDrawable(redUpDrawable);
                tv_up_count.setTextColor(redcolor);
                tv_up_count.setText(Integer.toString(ups + 1));
                break;
            case 1:
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);

                // Shown counts are clamped at zero: with ups 0, cancelling shows "0" rather than
                // "-1".
                if (ups - 1 < 0)
                    tv_up_count.setText("0");
                else
                    tv_up_count.setText(Integer.toString(ups - 1));
                break;
            case 2:
                iv_up.setImageDrawable(redUpDrawable);
                iv_down.setImageDrawable(blackDownDrawable);
                tv_up_count.setTextColor(redcolor);
                tv_down_count.setTextColor(blackcolor);
                if (downs - 1 < 0)
                    tv_down_count.setText("0");
                else
                    tv_down_count.setText(Integer.toString(downs - 1));
                // Switching from down to up moves one vote: the down count shows one less and the
                // up count one more.
                tv_up_count.setText(Integer.toString(ups + 1));
                break;
            case 3:
                iv_down.setImageDrawable(redDownDrawable);
                tv_down_count.setTextColor(redcolor);
                tv_down_count.setText(Integer.toString(downs + 1));
                break;
            case 4:// 已赞过，将原来的赞成踩
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);
                iv_down.setImageDrawable(redDownDrawable);
                tv_down_count.setTextColor(redcolor);
                if (ups - 1 < 0)
                    tv_up_count.setText("0");
                else
                    tv_up_count.setText(Integer.toString(ups - 1));

                // Switching from up to down: the up count shows one less (clamped) and the down
                // count one more.
                tv_down_count.setText(Integer.toString(downs + 1));
                break;
            case 5:
                iv_down.setImageDrawable(blackDownDrawable);
                tv_down_count.setTextColor(blackcolor);
                if (downs - 1 < 0)
                    tv_down_count.setText("0");
                else
                    tv_down_count.setText(Integer.toString(downs - 1));
                break;
        }
    }

    /**
     * 此方法主要为处理是否回调过来刷新内容
     */
    public static interface GeekContentActivityListener
    {
        /**
         * @param tag 用来处理属于本activity中的刷新
         */
        abstract boolean blogContentActivityListener(String tag);
    }

    /**
     * 定义标题的状态监听,并定义回调方法
     */
    public static GeekContentActivityListener mGeekContentActivityListener = null;
}
