/*
 * Shows the detail screen for one article of type "news", "content_center" or "hackernews".
 * getInfo reads the article's identity from the launch extras. setView then asks for the detail
 * JSON through Volley, renders the header and the body web view, and the first body render
 * triggers one comment request. The type string set in getInfo steers every later branch: getUrl
 * picks the endpoint, setTextView picks the bean class, and getShareUrl picks the share link. Up
 * and down taps repaint the counters and change the bean at once, before the request goes out; the
 * reply only produces a toast when it reports no success. Many fields are public static, so values
 * such as aid, type, title and isFar can be read from other classes.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GeekContentCenterDetailList;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.NewsDetailList;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.csdnplus.dataviews.ReadListView;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.ShareCollectUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 新闻内容页面类
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ReadContentActivity extends SwipeBackActivity{
    /**
     * Scroll container for the whole page, set to Mode.BOTH in initData. Pulling down reloads the
     * article and comment page 1; pulling up asks for the next comment page.
     */
    @ViewInject(R.id.ScrollViewReply) private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Substrings looked for in the article host by analyticalHostToIcon to choose a source icon;
     * they are tested in the order sina, qq, 163, sohu, 36kr, donews, and the first hit wins.
     */
    private static final String DONEWS = "donews";
    private static final String KR_36 = "36kr";
    private static final String QQ = "qq";
    private static final String NET_163 = "163";
    private static final String SINA = "sina";
    private static final String SOHU = "sohu";
    /**
     * Static, so one value is shared by every instance of this screen. initData resets it to
     * false, and setWebView sets it to true after sending the comment request, so later body
     * renders do not request comments again.
     */
    private static boolean CommentLoadFlag = false;
    private String TAG = "ReadContentActivity";
    /**
     * Request kinds passed through getUrl, getResponse, getAnalyzeResult and setView, where they
     * serve as case labels, so each value must stay distinct. Geek_ContentCenter_Detail_Flag
     * covers both "content_center" and "hackernews".
     */
    private final int News_Detail_Flag = 0;
    private final int Geek_ContentCenter_Detail_Flag = 1;
    /**
     * Comment list request kind, public so code outside this class can name it. Both
     * refreshReadList and the first comment request in setWebView pass it.
     */
    public final int News_Geek_ContentCenter_Comment_Flag = 3;
    /**
     * Vote request kinds: the Up_ flags send status=1 and the Down_ flags send status=2 in getUrl,
     * each pair going to its own endpoint per content type.
     */
    private final int Up_News_Flag = 5;
    private final int Down_News_Flag = 6;
    private final int Up_Geek_Flag = 7;
    private final int Down_Geek_Flag = 8;
    private final int Up_ContentCenter_Flag = 20;
    private final int Down_ContentCenter_Flag = 21;
    @ViewInject(R.id.tvtitle) private TextView tvtitle;
    @ViewInject(R.id.iv_user) private ImageView iv_user;
    @ViewInject(R.id.tv_user) private TextView tv_user;
    @ViewInject(R.id.tv_desc) private TextView tv_desc;
    @ViewInject(R.id.tv_title) private TextView tv_title;
    @ViewInject(R.id.bt_follow) private TextView bt_follow;
    @ViewInject(R.id.iv_up) private ImageView iv_up;
    @ViewInject(R.id.iv_down) private ImageView iv_down;
    @ViewInject(R.id.tv_up_count) private TextView tv_up_count;
    @ViewInject(R.id.tv_down_count) private TextView tv_down_count;
    @ViewInject(R.id.tv_edit_count) private TextView tv_edit_count;
    @ViewInject(R.id.llfunction) private LinearLayout llfunction;
    @ViewInject(R.id.rlemptylayout_home) private RelativeLayout rlemptylayout_home;
    /**
     * Web view that shows the article body, filled by setWebView through loadDataWithWrap.
     */
    @ViewInject(R.id.wvcontent) private CSDNWebView wvcontent;
    /**
     * Comment list. It is filled by setView with the comment flag and made visible three seconds
     * after initData runs.
     */
    @ViewInject(R.id.reply) private ReadListView readListView;
    @ViewInject(R.id.rlcontent) private RelativeLayout rlcontent;
    @ViewInject(R.id.RLdown) private RelativeLayout RLdown;
    /**
     * Comment bar, hidden or shown by the vertical gesture checks in CSDNOnGestureListener.
     */
    @ViewInject(R.id.rlcomment) public LinearLayout rlcomment;
    @ViewInject(R.id.rlread) public static RelativeLayout rlread;
    @ViewInject(R.id.rl_back) private RelativeLayout rl_back;
    /**
     * Volley queue created in initData and stopped in onDestroy; every detail, comment and vote
     * request in this class is added to it.
     */
    private RequestQueue mQueue = null;
    /**
     * Article id from the extras, used in detail and news vote URLs and in the geek detail address
     * for hackernews comments and sharing.
     */
    public static String aid = "";
    /**
     * Original article URL. It keys comment requests for news and content_center, is the share
     * link for news, and supplies the host that chooses the source icon.
     */
    public static String mUrl;
    /**
     * Content type string; only "news", "content_center" and "hackernews" lead to any request or
     * view change.
     */
    public static String type;
    private String m_id;
    public static String title;
    /**
     * Author account name, sent with news votes and the relation, follow and unfollow requests.
     */
    public String user_name;
    /**
     * Text shown in tv_user. setTextView sets it from web_source, source_name or nick_name
     * depending on the type.
     */
    private String type_name;
    private String nick_name;
    private String web_source;
    private String update_timestamp;
    /**
     * Raw JSON of the latest comment response from getResponse, stored before parsing.
     */
    public static String responses;
    public static String username = "";
    /**
     * Favourite flag copied from the detail bean's is_fav in setView and handed to the
     * share/collect dialog.
     */
    public static int isFar = 0;
    /**
     * Both arrays hold the up icon at index 0, the down icon at 1 and the comment icon at 2, so
     * one index gives the red or black variant of the same button.
     */
    private int[] RedIds = {R.drawable.up_red,R.drawable.down_red,R.drawable.comments_black};
    private int[] BlackIds = {R.drawable.up_black,R.drawable.down_black,R.drawable.comments_black};
    private Resources re;
    private Activity activity;
    private NewsDetailList mNewsDetailList;
    private GeekContentCenterDetailList mGeekContentCenterDetailList;
    private NewsGeekCommentList mNewsGeekCommentList;
    /**
     * Comment page number. It starts at 0, becomes 1 on pull-down and is incremented on pull-up;
     * setView replaces the list while it is below 2 and appends otherwise.
     */
    private int page = 0;
    private Relation relation = null;
    /**
     * Relation status from the server: 1 and 3 are drawn as followed, 0 and 2 as not followed.
     * OnFollowClick reads it to choose between follow and unfollow.
     */
    private int status = 0;
    /**
     * JSON string from the "detail" extra. When present, it takes priority over the separate
     * extras in getInfo.
     */
    private String detail = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is picked by the day/night flag before ViewUtils.inject, because injection
        // looks up the @ViewInject views in whatever content view is already set.
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag){
            setContentView(R.layout.read_content_new);
        } else{
            setContentView(R.layout.read_content_new_night);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ViewUtils.inject(this);
        // Order matters: getInfo fills type, title and the ids that initData (title label) and
        // setView (request choice) read.
        getInfo();
        initData();
        setView();
        // Automatic activity duration tracking is switched off because onResume and onPause record
        // page start and end themselves, under TAG.
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Opens the analytics page record named by TAG; onPause closes it with onPageEnd.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue built in initData. The null check covers a destroy that happens before
        // initData has run.
        if (mQueue != null){
            mQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Accepts two launch forms. A "detail" extra holding a ResponseResult<InfoContent> JSON, whose
     * data is used only when the code is 2000; otherwise individual string extras. Any exception
     * is printed, and the fields keep their earlier values; the static fields may still hold
     * values from a previous instance.
     */
    private void getInfo() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle!=null){
                detail = bundle.getString("detail");
                if (detail != null && !detail.equals("")){
                    ResponseResult<InfoContent> ret = new Gson().fromJson(detail, new TypeToken<ResponseResult<InfoContent>>() {
                    }.getType());
                    // 2000 is the success code checked on every response in this class; any other
                    // code is shown as a toast of the bare number.
                    if (ret.getCode() == 2000) {
                        InfoContent data = ret.getData();
                        if (data != null){
                            type = data.getType();
                            aid = data.getId();
                            m_id = data.getMId();
                            title = data.getTitle();
                            mUrl = data.getUrl();
                            user_name = data.getUser_name();
                            nick_name = data.getNick_name();
                            web_source = data.getSource_name();
                            String timestamp = data.getCreated_at();
                            // update_timestamp is only overwritten when a time is present, so a
                            // missing time leaves the header date empty via setTimeStyle.
                            if (timestamp != null){
                                update_timestamp = timestamp;
                            }
                        }
                    } else {
                        Utils.showTextToast(Integer.toString(ret.getCode()));
                    }
                } else {
                    type = bundle.getString("type");
                    aid = bundle.getString("id");
                    m_id = bundle.getString("m_id");
                    title = bundle.getString("title");
                    mUrl = bundle.getString("url");
                    user_name = bundle.getString("user_name");
                    nick_name = bundle.getString("nick_name");
                    web_source = bundle.getString("web_source");
                    String timestamp = bundle.getString("update_timestamp");
                    if (timestamp != null){
                        update_timestamp = timestamp;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 初始化一些数据
     */
    @SuppressWarnings("unused")
	private void initData()
    {
        // Registers this screen with the application object and reports an app start to the push
        // agent. It also caches the activity and resources used by later callbacks.
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
        re = getResources();
        // Resetting the static flag lets this instance's first setWebView send the comment
        // request, even if an earlier instance set the flag to true.
        CommentLoadFlag = false;
        mQueue = Volley.newRequestQueue(activity);
        tv_title.setText(title);

        // BOTH allows a pull at either end; the listener below maps down to PullDownRefresh and up
        // to PullUpRefresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // The request is only queued here. Its response listener in refreshContent or
                // refreshReadList calls onRefreshComplete again when data arrives.
                PullDownRefresh();
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                PullUpRefresh();
                ListViewUtils.stopScrollViewRefresh(refreshView);
            }

        });

        // A Handler made on the main thread during onCreate runs this Runnable about 3000 ms
        // later, so the comment list becomes visible after that delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ReadContentActivity.this.readListView.setVisibility(View.VISIBLE);   
            }
        }, 3000);
    }

    /**
     * 请求网络设置界面
     */
    private void setView(){
        // The detail request is chosen by type. A null, empty or unknown type sends no detail
        // request, but the relation request below is still sent.
        if (type != null && !type.equals("")){
            switch (type){
                case "news":
                    MobclickAgent.onEvent(activity,"read_detail_other");
                    getResponse(News_Detail_Flag);
                    break;
                case "content_center":
                    MobclickAgent.onEvent(activity,"read_detail_other");
                    getResponse(Geek_ContentCenter_Detail_Flag);
                    break;
                case "hackernews":
                    MobclickAgent.onEvent(activity,"read_detail_geek");
                    getResponse(Geek_ContentCenter_Detail_Flag);
                    break;
			default:
				break;
            }
        }


        // Asks for the follow relation to user_name. Only a code-2000 reply is stored and applied
        // through setRelation. The avatar screen's listener also calls this method again to
        // refresh after returning.
        BlogExpertRequestData.requestRelation(activity, user_name, new BlogExpertRequestData.RequestRelationCallback() {
            @Override
            public void requestRelationCallback(String body) {
                ResponseResult<Relation> result = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>() {
                }.getType());
                if (result.getCode() == 2000) {
                    relation = result.getData();
                    setRelation();
                }
            }
        });
    }

    /**
     * 上拉加载更多，加载评论
     */
    private void PullUpRefresh()
    {
        // Asks for the next comment page; refreshReadList with false increments page before
        // building the URL.
        refreshReadList(false, News_Geek_ContentCenter_Comment_Flag);
    }

    /**
     * 下拉刷新
     */
    public void PullDownRefresh()
    {
        // Reloads the detail for the current type, then restarts comments at page 1.
        // ReadCommentActivity's finish listener and the share dialog's refresh callback also call
        // this.
        switch (type){
            case "news":
                refreshContent(News_Detail_Flag);
                break;
            case "content_center":
                refreshContent(Geek_ContentCenter_Detail_Flag);
                break;
            case "hackernews":
                refreshContent(Geek_ContentCenter_Detail_Flag);
                break;
			default:
				break;
        }
        refreshReadList(true, News_Geek_ContentCenter_Comment_Flag);
    }

    /**
     * 获取URL
     * @param flag
     * @return
     */
    private String getUrl(int flag){
        // Builds a GET URL on Constants.MS_HOST for one request kind, adding the session id. It
        // returns null for an unknown flag, for the comment flag when mUrl is empty, and when
        // building throws.
        String url = null;
        String SessionId = CSDNApp.getSessionId();
        try {
            switch (flag){
                case News_Detail_Flag:
                    // isNight is the inverse of CSDNApp.isDayFlag, so the server can return the
                    // body styled for the current theme.
                    url = new StringBuilder(Constants.MS_HOST).append("/api/v2/dg/content2?").append("SessionId=").append(SessionId).append("&")
                            .append("aid=").append(aid).append("&").append("type=").append(type).append("&isNight=").append(CSDNApp.isDayFlag?false:true).toString();
                    break;
                case Geek_ContentCenter_Detail_Flag:
                    // The two geek-style types share this flag but differ in their URL: hackernews
                    // also sends mid (m_id), content_center does not.
                    if (type.equals("content_center")){
                        url = new StringBuilder(Constants.MS_HOST).append("/api/v2/dg/content2?").append("aid=").append(aid).append("&")
                                .append("SessionId=").append(SessionId).append("&").append("type=").append(type).append("&isNight=").append(CSDNApp.isDayFlag?false:true).toString();
                    } else if (type.equals("hackernews")){
                        url = new StringBuilder(Constants.MS_HOST).append("/api/v2/dg/content2?").append("SessionId=").append(SessionId).append("&")
                                .append("aid=").append(aid).append("&").append("mid=").append(m_id).append("&").append("type=").append(type).append("&isNight=").append(CSDNApp.isDayFlag?false:true).toString();
                    }
                    break;
                case News_Geek_ContentCenter_Comment_Flag:
                    // Comments are keyed by the article URL. For hackernews this is a fixed geek
                    // detail address ending in aid, appended as is; for the others it is mUrl,
                    // escaped with Uri.encode. This path always asks for page 1 with 10 items.
                    if (mUrl != null && !mUrl.equals("")){
                        if (type.equals("hackernews")){
                            String urltemp = "http://geek.torrilor.net/news/detail/"+aid;
                            url = new StringBuilder(Constants.MS_HOST).append("/api/index/news_newest_comment?").append("SessionId=").append(SessionId).append("&")
                                    .append("url=").append(urltemp).append("&").append("pageno=1&").append("pagesize=10").toString();
                        } else {
                            url = new StringBuilder(Constants.MS_HOST).append("/api/index/news_newest_comment?").append("SessionId=").append(SessionId).append("&")
                                    .append("url=").append(Uri.encode(mUrl)).append("&").append("pageno=1&").append("pagesize=10").toString();
                        }
                    }
                    break;
                // News votes are keyed by aid and carry user_name encoded by Utils.getEncode.
                // Status 1 is up and status 2 is down.
                case Up_News_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/news_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(aid).append("&").append("status=1&").append("username=").append(Utils.getEncode(user_name)).toString();
                    break;
                case Down_News_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/news_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(aid).append("&").append("status=2&").append("username=").append(Utils.getEncode(user_name)).toString();
                    break;
                // Geek and content center votes use the id of the loaded detail bean, so the
                // detail response must have arrived first. Without it, dereferencing the bean
                // throws, the catch prints the error and the method returns null.
                case Up_Geek_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/geek_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(mGeekContentCenterDetailList.id).append("&").append("status=1").toString();
                    break;
                case Down_Geek_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/geek_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(mGeekContentCenterDetailList.id).append("&").append("status=2").toString();
                    break;
                case Up_ContentCenter_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/content_center_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(mGeekContentCenterDetailList.id).append("&").append("status=1").toString();
                    break;
                case Down_ContentCenter_Flag:
                    url = new StringBuilder(Constants.MS_HOST).append("/api/index/content_center_up_down?").append("SessionId=").append(SessionId).append("&")
                            .append("article_id=").append(mGeekContentCenterDetailList.id).append("&").append("status=2").toString();
                    break;
			default:
				break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return url;
    }
    /**
     * 数据请求
     * @param flag
     */
    private void getResponse(final int flag){
        // The connectivity check comes first: when offline, a network_error toast is shown and
        // nothing is queued. Otherwise one GET request for the given flag is added to mQueue.
        if (Utils.isConnect(getApplicationContext())){
            String url = getUrl(flag);
            // Volley delivers this listener on the main thread. The final flag selects how the
            // body is parsed and shown.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    RecordLogInfo.rTagLi(TAG, response);

                    try {
                        switch (flag){
                            case News_Detail_Flag:
                                Object news_detail_obj = getAnalyzeResult(flag,response);
                                // getAnalyzeResult returns "" as its failure value, so a view is
                                // updated only when a real bean came back.
                                if (news_detail_obj != null && !news_detail_obj.equals("")){
                                    setView(flag,news_detail_obj);
                                }
                                break;
                            case Geek_ContentCenter_Detail_Flag:
                                Object geek_detail_obj = getAnalyzeResult(flag,response);
                                if (geek_detail_obj != null && !geek_detail_obj.equals("")){
                                    setView(flag,geek_detail_obj);
                                }
                                break;
                            case News_Geek_ContentCenter_Comment_Flag:
                                // The raw comment JSON is kept in the static responses field
                                // before it is parsed.
                                responses = response;
                                Object obj = getAnalyzeResult(flag,response);
                                if (obj != null && !obj.equals("")){
                                    setView(flag,obj);
                                } else {
                                    // A failed or non-2000 comment reply shows the list's empty
                                    // view instead of leaving the old items.
                                    readListView.setEmptyView();
                                }
                                break;
                            // Vote replies only produce a toast. getMsg returns a non-empty
                            // message only when the server answers 2000 but reports no success.
                            // The counters were already changed before the request was sent.
                            case Up_News_Flag:
                                String up_news_msg = "";
                                up_news_msg = getMsg(response,Up_News_Flag);
                                if (!up_news_msg.equals("")){
                                    Utils.showTextToast(up_news_msg);
                                }
                                break;
                            case Down_News_Flag:
                                String down_news_msg = "";
                                down_news_msg = getMsg(response,Down_News_Flag);
                                if (!down_news_msg.equals("")){
                                    Utils.showTextToast(down_news_msg);
                                }
                                break;
                            case Up_Geek_Flag:
                                String up_geek_msg = "";
                                up_geek_msg = getMsg(response,Up_Geek_Flag);
                                if (!up_geek_msg.equals("")){
                                    Utils.showTextToast(up_geek_msg);
                                }
                                break;
                            case Down_Geek_Flag:
                                String down_geek_msg = "";
                                down_geek_msg = getMsg(response,Down_Geek_Flag);
                                if (!down_geek_msg.equals("")){
                                    Utils.showTextToast(down_geek_msg);
                                }
                                break;
                            case Up_ContentCenter_Flag:
                                String up_contentcenter_msg = "";
                                // Content center votes parse their reply with the news flags.
                                // getMsg does not branch on the flag, so the result is the same.
                                up_contentcenter_msg = getMsg(response,Up_News_Flag);
                                if (!up_contentcenter_msg.equals("")){
                                    Utils.showTextToast(up_contentcenter_msg);
                                }
                                break;
                            case Down_ContentCenter_Flag:
                                String down_contentcenter_msg = "";
                                down_contentcenter_msg = getMsg(response,Down_News_Flag);
                                if (!down_contentcenter_msg.equals("")){
                                    Utils.showTextToast(down_contentcenter_msg);
                                }
                                break;
						default:
							break;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, so vote counters changed before the request stay
                    // as they are.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
        mQueue.add(stringRequest);
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }


    /**
     * 解析数据
     * @param flag
     * @param response
     * @return
     */
    private Object getAnalyzeResult(int flag, String response){
        // Parses a response into the bean for the flag, and stores the two detail kinds in their
        // fields as a side effect. An empty response, a non-2000 code, null detail data or a parse
        // exception all produce "", which callers treat as no result.
        try {
            if (response != null && !response.equals("")){
                switch (flag){
                    case News_Detail_Flag:
                        ResponseResult<NewsDetailList> result = new Gson().fromJson(response, new TypeToken<ResponseResult<NewsDetailList>>() {}.getType());        
                        if (result.getCode() == 2000) {
                            mNewsDetailList = result.data;
                            if (mNewsDetailList != null){
                                return mNewsDetailList;
                            }
                        }
                        break;
                    case Geek_ContentCenter_Detail_Flag:
                        ResponseResult<GeekContentCenterDetailList> geekresult = new Gson().fromJson(response, new TypeToken<ResponseResult<GeekContentCenterDetailList>>() {}.getType());         
                        if (geekresult.getCode() == 2000) {
                            mGeekContentCenterDetailList = geekresult.data;
                            if (mGeekContentCenterDetailList != null){
                                return mGeekContentCenterDetailList;
                            }
                        }
                        break;
                    case News_Geek_ContentCenter_Comment_Flag:
                        ResponseResult<NewsGeekCommentList> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<NewsGeekCommentList>>() {
                        }.getType());
                        if (ret.getCode() == 2000) {
                            NewsGeekCommentList data = ret.getData();
                            if (data != null ){
                                // A comment reply with code 2000 always yields a list object. Null
                                // item data, or null data altogether, still returns an object with
                                // count "0". For example, {"code":2000,"data":null} becomes an
                                // empty NewsGeekCommentList whose count makes the label show 0.
                                if (data.data == null){
                                    data.count = "0";
                                }
                                return data;
                            } else {
                                data = new NewsGeekCommentList();
                                data.count = "0";
                                return data;
                            }
                        }
                        break;
				default:
					break;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * 解析消息返回文本
     * @param response
     * @param flag
     * @return
     */
    public String getMsg(String response, int flag){
        // Decides the toast for a vote reply. It is empty when the code is not 2000, when the
        // reply's succ is above 0, or when parsing fails; otherwise it is the server's msg. A
        // code-2000 reply with null data throws, and the catch turns that into "".
        try {
            ResponseResult<UpdownResult> downResult = new Gson().fromJson(response, new TypeToken<ResponseResult<UpdownResult>>() {}.getType());        
            if (downResult.getCode() == 2000) {
                UpdownResult downresult = downResult.getData();
                return downresult.getSucc() > 0 ? "" : downresult.getMsg();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 设置界面
     * @param flag
     * @param value
     */
    @SuppressLint("SetJavaScriptEnabled")
	private void setView(final int flag,final Object value){
    	// Views are updated inside runOnUiThread; when the call already comes from the main
    	// thread, as Volley replies do, the Runnable runs at once.
    	runOnUiThread(new Runnable() {  
    	     public void run() {
                switch (flag){
                    case News_Detail_Flag:
                        mNewsDetailList = (NewsDetailList) value;

                        if (mNewsDetailList!=null){
                            DisplayViewForNewsDetail(mNewsDetailList);
                            // The favourite state is copied from the loaded detail so the
                            // share/collect dialog opens in the right state.
                            isFar = mNewsDetailList.is_fav;
                        }
                        break;
                    case Geek_ContentCenter_Detail_Flag:
                        mGeekContentCenterDetailList = (GeekContentCenterDetailList)value;
                        if (mGeekContentCenterDetailList!=null){
                            DisplayViewForGeekContentCenterDetail(mGeekContentCenterDetailList);
                            isFar = mGeekContentCenterDetailList.is_fav;
                        }
                        break;
                    case News_Geek_ContentCenter_Comment_Flag:
                        mNewsGeekCommentList = (NewsGeekCommentList)value;

                        // Below page 2 the list is replaced, from page 2 on it is appended. After
                        // a pull-down page is 1 and the items are replaced; a following pull-up
                        // makes it 2 and its 10 items are added below.
                        if (page < 2){
                            readListView.setCommentItems(mNewsGeekCommentList.data);
                        } else {
                            readListView.addCommentItems(mNewsGeekCommentList.data);
                        }
                        // Both a null count and the literal text "null" show as 0.
                        if (!"null".equals(mNewsGeekCommentList.count) && mNewsGeekCommentList.count != null){
                            tv_edit_count.setText(mNewsGeekCommentList.count);
                        } else {
                            tv_edit_count.setText("0");
                        }
                        break;
                    default:
                        break;
                }
    	     }
    	});
    }

    /**
     * 极客界面信息设置
     * @param Geek_Detail_Contents
     */
    private void DisplayViewForGeekContentCenterDetail(GeekContentCenterDetailList Geek_Detail_Contents){
        // Fills the header and counters, loads the body (which also sends the first comment
        // request), then hides the empty placeholder.
        setTextView(Geek_Detail_Contents);
        setWebView(Geek_Detail_Contents.content);
        rlemptylayout_home.setVisibility(View.GONE);
    }
    /**
     * 新闻界面信息设置
     * @param newsDetailList
     */
    private void DisplayViewForNewsDetail(NewsDetailList newsDetailList){
        // Same sequence as the geek variant, but the body comes from getContent() of the news
        // bean.
        setTextView(newsDetailList);
        setWebView(newsDetailList.getContent());
        rlemptylayout_home.setVisibility(View.GONE);
    }

    /**
     * 设置点赞按钮
     * @param count
     */
    private void setUpRedColor(TextView tv,int count){
        // Turns the up label and icon red only when the count is positive. With ding_cai 1 but a
        // ding of 0 the button stays in its default look.
        if (count > 0){
            tv.setTextColor(re.getColor(R.color.red_color));
            Drawable drawableTopCollectUp = getResources().getDrawable(RedIds[0]);
            iv_up.setImageDrawable(drawableTopCollectUp);
        }
    }

    /**
     * 设置踩按钮
     * @param count
     */
    private void setDownRedColor(TextView tv,int count){
        // Same rule for the down button: it turns red only when cai is above 0.
        if (count > 0){
            tv.setTextColor(re.getColor(R.color.red_color));
            Drawable drawableTopCollectUp = getResources().getDrawable(RedIds[1]);
            iv_down.setImageDrawable(drawableTopCollectUp);
        }
    }

    /**
     * 设置顶部，关注、点赞、踩
     * @param value
     */
    private void setTextView(final Object value)
    {
        // Casts value to the bean class for the current type, fills the source label, header and
        // vote counts, and highlights the button the user already chose. ding_cai 1 means
        // up-voted, 2 means down-voted, and any other value leaves both plain. A cast or null
        // error is caught and printed.
        try {
            switch (type){
                case "news":
                    NewsDetailList newsDetailList = (NewsDetailList)value;
                    // For news, the source label comes from the web_source extra; content_center
                    // uses the bean's source_name, and hackernews uses the bean's nick_name.
                    type_name = web_source;
                    if (newsDetailList != null){
                        setHeadShareInfo(user_name,nick_name);
                        tv_up_count.setText(Integer.toString(newsDetailList.getDing()));
                        tv_down_count.setText(Integer.toString(newsDetailList.getCai()));

                        if (newsDetailList.ding_cai == 1){
                            setUpRedColor(tv_up_count, newsDetailList.getDing());
                        }
                        if (newsDetailList.ding_cai == 2){
                            setDownRedColor(tv_down_count, newsDetailList.getCai());
                        }
                    }
                    break;
                case "content_center":
                    GeekContentCenterDetailList Geek_Detail_Contents2 = (GeekContentCenterDetailList)value;
                    type_name = Geek_Detail_Contents2.source_name;
                    if (Geek_Detail_Contents2 != null){
                        setHeadShareInfo(Geek_Detail_Contents2.user_name,Geek_Detail_Contents2.nick_name);
                        tv_up_count.setText(Integer.toString(Geek_Detail_Contents2.ding));
                        tv_down_count.setText(Integer.toString(Geek_Detail_Contents2.cai));


                        if (Geek_Detail_Contents2.ding_cai == 1){
                            setUpRedColor(tv_up_count, Geek_Detail_Contents2.ding);
                        }
                        if (Geek_Detail_Contents2.ding_cai == 2){
                            setDownRedColor(tv_down_count, Geek_Detail_Contents2.cai);
                        }
                    }
                    break;
                case "hackernews":
                    GeekContentCenterDetailList Geek_Detail_Contents = (GeekContentCenterDetailList)value;
                    type_name = Geek_Detail_Contents.nick_name;
                    if (Geek_Detail_Contents != null){
                        setHeadShareInfo(Geek_Detail_Contents.user_name,Geek_Detail_Contents.nick_name);

                        tv_up_count.setText(Integer.toString(Geek_Detail_Contents.ding));
                        tv_down_count.setText(Integer.toString(Geek_Detail_Contents.cai));

                        if (Geek_Detail_Contents.ding_cai == 1){
                            setUpRedColor(tv_up_count, Geek_Detail_Contents.ding);
                        }
                        if (Geek_Detail_Contents.ding_cai == 2){
                            setDownRedColor(tv_down_count, Geek_Detail_Contents.cai);
                        }
                    }
                    break;
			default:
				break;
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 设置关注关系
     */
    private void setRelation(){
        // The follow button is hidden when Utils.isMyself accepts the static username or when the
        // type is news. Otherwise it is shown, and styled only when the relation reply has succ 1.
        if (Utils.isMyself(username) || type.equals("news")){//我自己或新闻
            bt_follow.setVisibility(View.GONE);
        } else {
            bt_follow.setVisibility(View.VISIBLE);
            if (relation != null && relation.getSucc() == 1){
                status = relation.getStatus();
                switch (status){
                    // Statuses 0 and 2 draw "add follow", statuses 1 and 3 draw "followed"; any
                    // other value leaves the button as it is.
                    case 0://未关注（无粉丝）
                        setFollowStatus(false);
                        break;
                    case 1://互相关注
                        setFollowStatus(true);
                        break;
                    case 2://未关注（有粉丝）
                        setFollowStatus(false);
                        break;
                    case 3://已关注
                        setFollowStatus(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 设置关注样式
     * @param followOrNot
     */
    private void setFollowStatus(boolean followOrNot){
        // Switches the background, colour and text between the followed and not-followed look.
        // Padding is cleared afterwards because setBackgroundResource can apply the drawable's own
        // padding to the view.
        if (followOrNot){
            bt_follow.setBackgroundResource(R.drawable.ygz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
            bt_follow.setText(re.getString(R.string.have_follow));
        } else {
            bt_follow.setBackgroundResource(R.drawable.jgz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_c));
            bt_follow.setText(re.getString(R.string.add_follow));
        }
        bt_follow.setPadding(0, 0, 0, 0);
    }

    /**
     * 关注或取消关注请求
     * @param followOrNot
     */
    private void getAttentionOrNotRequest(boolean followOrNot){
        // true sends a follow request and false an unfollow request for user_name. On succ 1,
        // status becomes 1 or 0, so the next tap on the button sends the opposite request.
        if (followOrNot){
            BlogExpertRequestData.requestAttention(activity, user_name, new BlogExpertRequestData.AttentionCallback() {
                @Override
                public void attentionCallback(String body) {
                    try {
                        ResponseResult<Relation> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>() {
                        }.getType());
                        if (ret.getCode() == 2000) {
                            Relation r = ret.getData();
                            Utils.showTextToast(r.getMsg());
                            if (r.getSucc() == 1) {
                                status = 1;//互相关注
                                setFollowStatus(true);
                            }
                        } else {
                            // Any code other than 2000 gives a fixed failure toast. The progress
                            // dialog is dismissed after every reply, including a parse failure.
                            Utils.showTextToast("关注失败");
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    Utils.dismissDialog();
                }
            });
        } else {
            BlogExpertRequestData.requestUnAttention(activity, user_name, new BlogExpertRequestData.UnAttentionCallback() {
                @Override
                public void unAttentionCallback(String body) {
                    try {
                        ResponseResult<Relation> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>() {
                        }.getType());
                        if (ret.getCode() == 2000) {
                            Relation r = ret.getData();
                            Utils.showTextToast(r.getMsg());
                            if (r.getSucc() == 1) {
                                status = 0;//未关注（无粉丝）
                                setFollowStatus(false);
                            }
                        } else {
                            Utils.showTextToast("取消关注失败");
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    Utils.dismissDialog();
                }
            });
        }
    }

    /**
     * 设置顶部头像，用户名和日期
     * @param user_name
     * @param nick_name
     */
    private void setHeadShareInfo(final String user_name, final String nick_name)
    {
        final String imgUrl = Utils.getUserPhotoUrl(user_name);

        String web = analyticalHost(mUrl);
        int resWebIcon = analyticalHostToIcon(web);

        switch (type){
            case "news":
                // News always shows the fixed site icon and hides the follow button, whatever the
                // host of mUrl.
                resWebIcon = R.drawable.web_icon_csdn;
                iv_user.setImageResource(resWebIcon);
                bt_follow.setVisibility(View.GONE);
                break;
            case "content_center":
                iv_user.setImageResource(resWebIcon);
                bt_follow.setVisibility(View.GONE);
                break;
            case "hackernews":
                // For hackernews the real avatar is loaded. Tapping it sets a static listener on
                // OtherHisActivity first, so that screen can make this one reload through
                // setView(), and then opens the profile with the user name and avatar URL.
                CSDNApp.imageLoader.displayImage(imgUrl, iv_user, CSDNApp.options1);//显示头像
                iv_user.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            MobclickAgent.onEvent(activity,"profile_b_from_read");
                            OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener()
                            {
                                @Override
                                public boolean otherHisActivityListener(String tag)
                                {
                                	ReadContentActivity.this.setView();
                                    return true;
                                }
                            };

                            Bundle bundle = new Bundle();
                            bundle.putString("username", user_name);
                            bundle.putString("imageUrl", imgUrl);
                            Intent intent = new Intent(activity,OtherHisActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
                break;
			default:
				break;
        }
        // The header title is fixed. The date line is "分享自 " followed by the relative time from
        // setTimeStyle, which is empty when no timestamp arrived.
        tvtitle.setText("详情");
        tv_title.setText(title);
        tv_user.setText(type_name);
        tv_desc.setText("分享自 "+setTimeStyle());
    }

    /**
     * 设置时间显示样式
     * @return
     */
    private String setTimeStyle(){
        // Turns update_timestamp into display text through DateConverter. Null or empty input
        // gives "".
        String stringdate = "";
        if (update_timestamp != null && !update_timestamp.equals("")){
            stringdate = DateConverter.displayTime(DateConverter.String2Date(update_timestamp));
        }
        return stringdate;
    }

    /**
     * 内容设置
     * @param detail
     */
    @SuppressLint("SetJavaScriptEnabled")
	private void setWebView(String detail)
    {
        try
        {
            // The body string is passed to the custom web view. The comment request is then sent
            // only on the first call for this instance, guarded by the static flag.
            wvcontent.loadDataWithWrap(detail, 0);

            if (!CommentLoadFlag){
                getResponse(News_Geek_ContentCenter_Comment_Flag);//获取评论列表
                CommentLoadFlag = true;
            }

            // Any link tapped in the body opens in WebActivity. Returning true keeps this web view
            // on the article.
            wvcontent.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Intent intent = new Intent(ReadContentActivity.this,WebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
            });	
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 返回
     * @param view
     */
    public void BackOnclick(View view){
    	finish();
    }

    /**
     * 返回
     * @param view
     */
    @OnClick(R.id.rl_back) public void OnBackClick(View view){
    	finish();
    }

    /**
     * scrollview回到顶部
     * @param view
     */
    @OnClick(R.id.iv_to_top) public void OnScrollViewTopClick(View view){
    	// Scrolls the inner ScrollView of the pull-to-refresh wrapper back to the top.
    	pullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * 关注按钮
     * @param view
     */
    @OnClick(R.id.bt_follow) public void OnFollowClick(View view){
        // Sends the request opposite to the current status, and keeps the current look until the
        // callback confirms. Statuses 0 and 2 lead to follow, statuses 1 and 3 to unfollow; other
        // values do nothing.
        switch (status){
            case 0://未关注（无粉丝）
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 1://互相关注
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
            case 2://未关注（有粉丝）
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 3://已关注
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
            default:
                break;
        }
    }

    /**
     * 分享/收藏按钮
     * @param view
     */
    @OnClick(R.id.iv_share_collect) public void OnShareCollectClick(View view){
        // Opens the share/collect dialog with both detail beans (the one for the other type may be
        // null), the comment list and the favourite flag. Its refresh callback runs a full
        // PullDownRefresh.
        ShareCollectUtils.showCollectAndShareDialog(activity, title, getShareUrl(), type, isFar, mGeekContentCenterDetailList, mNewsDetailList,mNewsGeekCommentList,new ShareCollectUtils.RefreshCallback() {
            @Override
            public void refresh() {
            	PullDownRefresh();
            }
        },mUrl);
    }

    /**
     * 获取分享url，news类型用本url
     * @return
     */
    private String getShareUrl(){
        // news shares mUrl. content_center prefers the server's share_url and falls back to mUrl
        // when it is null or empty. hackernews shares the geek detail address built from aid.
        // Other types, or an exception, give null.
        String url = null;
        try {
            switch (type){
                case "news":
                    url = mUrl;
                    break;
                case "content_center":
                    if (mGeekContentCenterDetailList.share_url != null && !mGeekContentCenterDetailList.share_url.equals("")){
                        url =  mGeekContentCenterDetailList.share_url;
                    } else  {
                        url = mUrl;
                    }
                    break;
                case "hackernews":
                    url = "http://geek.torrilor.net/news/detail/"+aid;
                    break;
			default:
				break;
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * 编辑评论
     * @param view
     */
    public void EditOnClick(View view){
        // A static finish listener is set on ReadCommentActivity before it starts. After a comment
        // is posted it reloads this page and scrolls to the bottom, where the new comment appears.
        MobclickAgent.onEvent(activity, "read_comment");
        ReadCommentActivity.mReadCommentFinishListener = new ReadCommentActivity.ReadCommentFinishListener()
        {
            @Override
            public boolean CommentFinish(String tag)
            {
                PullDownRefresh();

                ((ScrollView)pullToRefreshScrollView.getRefreshableView()).fullScroll(ScrollView.FOCUS_DOWN);
                return true;
            }
        };   
        Intent intent = new Intent(activity,ReadCommentActivity.class);
        Bundle bundle = new Bundle();
        // The URL passed matches the comment key used by getUrl and refreshReadList: the geek
        // address for hackernews and mUrl otherwise. This ties the posted comment to the same
        // thread.
        if (type.equals("hackernews")){
            String urltemp = "http://geek.torrilor.net/news/detail/"+aid;
            bundle.putString("url", urltemp);
        } else {
            bundle.putString("url", mUrl);
        }        
        bundle.putString("title", title);
        bundle.putInt("flag", 40);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 推荐
     * @param view
     */
    public void RecommendOnClick(View view){
    }

    /**
     * 点赞按钮
     * @param view
     */
    public void UpOnClick(View view){
        // For each type, ding_cai decides the transition. 1 removes the up vote (which=1, ding-1,
        // ding_cai 0). 2 moves a down vote to up (which=2, ding+1, cai-1, ding_cai 1). Any other
        // value adds an up vote (which=0, ding+1, ding_cai 1). The labels are drawn before the
        // bean changes, because setUpDownStatus derives them from the old counts. For example,
        // ding 5 and ding_cai 0 shows 6, then ding becomes 6.
        if (Utils.isConnect(getApplicationContext())){
            switch (type){
                case "news":
                    if (mNewsDetailList!=null){
                        switch (mNewsDetailList.ding_cai){
                            case 1:
                                setUpDownStatus(1, type);
                                mNewsDetailList.ding_cai = 0;
                                mNewsDetailList.ding = mNewsDetailList.ding - 1;
                                break;
                            case 2:
                                setUpDownStatus(2, type);
                                mNewsDetailList.ding_cai = 1;
                                mNewsDetailList.ding = mNewsDetailList.ding + 1;
                                mNewsDetailList.cai = mNewsDetailList.cai - 1;
                                break;
                            default:
                                setUpDownStatus(0, type);
                                mNewsDetailList.ding_cai = 1;
                                mNewsDetailList.ding = mNewsDetailList.ding + 1;
                                break;
                        }
                        // The request is sent after the local change and is not undone if it
                        // fails. Its reply only decides whether a toast appears.
                        getResponse(Up_News_Flag);
                    }
                    break;
                case "content_center":
                    if (mGeekContentCenterDetailList!=null){
                        switch (mGeekContentCenterDetailList.ding_cai){
                            case 1:
                                setUpDownStatus(1, type);
                                mGeekContentCenterDetailList.ding_cai = 0;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding - 1;
                                break;
                            case 2:
                                setUpDownStatus(2, type);
                                mGeekContentCenterDetailList.ding_cai = 1;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding + 1;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai - 1;
                                break;
                            default:
                                setUpDownStatus(0, type);
                                mGeekContentCenterDetailList.ding_cai = 1;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding + 1;
                                break;
                        }
                        getResponse(Up_ContentCenter_Flag);
                    }
                    break;
                case "hackernews":
                    if (mGeekContentCenterDetailList!=null){
                        switch (mGeekContentCenterDetailList.ding_cai){
                            case 1:
                                setUpDownStatus(1, type);
                                mGeekContentCenterDetailList.ding_cai = 0;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding - 1;
                                break;
                            case 2:
                                setUpDownStatus(2, type);
                                mGeekContentCenterDetailList.ding_cai = 1;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding + 1;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai - 1;
                                break;
                            default:
                                setUpDownStatus(0, type);
                                mGeekContentCenterDetailList.ding_cai = 1;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding + 1;
                                break;
                        }
                        getResponse(Up_Geek_Flag);
                    }
                    break;
			default:
				break;
            }
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * 踩按钮
     * @param view
     */
    public void DownOnClick(View view){
        // Mirror of UpOnClick for the down button. ding_cai 1 moves to down (which=4, ding-1,
        // cai+1). 2 removes the down vote (which=5, cai-1). Any other value adds one (which=3,
        // cai+1). Only the news branch checks the bean for null; the others rely on the
        // surrounding catch.
        if (Utils.isConnect(getApplicationContext())){
            try {
                switch (type){
                    case "news":
                        if (mNewsDetailList!=null){
                            switch (mNewsDetailList.ding_cai){
                                case 1:
                                    setUpDownStatus(4, type);
                                    mNewsDetailList.ding_cai = 2;
                                    mNewsDetailList.ding = mNewsDetailList.ding - 1;
                                    mNewsDetailList.cai = mNewsDetailList.cai + 1;
                                    break;
                                case 2:
                                    setUpDownStatus(5, type);
                                    mNewsDetailList.ding_cai = 0;
                                    mNewsDetailList.cai = mNewsDetailList.cai - 1;
                                    break;
                                default:
                                    setUpDownStatus(3, type);
                                    mNewsDetailList.ding_cai = 2;
                                    mNewsDetailList.cai = mNewsDetailList.cai + 1;
                                    break;
                            }
                            getResponse(Down_News_Flag);
                        }
                        break;
                    case "content_center":
                        switch (mGeekContentCenterDetailList.ding_cai){
                            case 1:
                                setUpDownStatus(4, type);
                                mGeekContentCenterDetailList.ding_cai = 2;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding - 1;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai + 1;
                                break;
                            case 2:
                                setUpDownStatus(5, type);
                                mGeekContentCenterDetailList.ding_cai = -4;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai - 1;
                                break;
                            default:
                                setUpDownStatus(3, type);
                                mGeekContentCenterDetailList.ding_cai = 2;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai + 1;
                                break;
                        }
                        getResponse(Down_ContentCenter_Flag);
                        break;
                    case "hackernews":
                        switch (mGeekContentCenterDetailList.ding_cai){
                            case 1:
                                setUpDownStatus(4, type);
                                mGeekContentCenterDetailList.ding_cai = 2;
                                mGeekContentCenterDetailList.ding = mGeekContentCenterDetailList.ding - 1;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai + 1;
                                break;
                            case 2:
                                setUpDownStatus(5, type);
                                mGeekContentCenterDetailList.ding_cai = 0;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai - 1;
                                break;
                            default:
                                setUpDownStatus(3, type);
                                mGeekContentCenterDetailList.ding_cai = 2;
                                mGeekContentCenterDetailList.cai = mGeekContentCenterDetailList.cai + 1;
                                break;
                        }
                        getResponse(Down_Geek_Flag);
                        break;
				default:
					break;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * 点赞踩编辑
     * @param which
     * @param type
     */
    private void setUpDownStatus3(int which,String type){
        int redcolor = re.getColor(R.color.red_color);
        int blackcolor = re.getColor(R.color.title_color);
        Drawable redUpDrawable = re.getDrawable(RedIds[0]);
        Drawable blackUpDrawable = re.getDrawable(BlackIds[0]);
        Drawable redDownDrawable = re.getDrawable(RedIds[1]);
        Drawable blackDownDrawable = re.getDrawable(BlackIds[1]);
        switch (which){
            case 0:
                iv_up.setImageDrawable(redUpDrawable);
                tv_up_count.setTextColor(redcolor);
                iv_down.setImageDrawable(blackDownDrawable);
                tv_down_count.setTextColor(blackcolor);
                if (type.equals("news")){
                    if (mNewsDetailList.cai - 1 < 0){
                        tv_down_count.setText("0");
                    } else {
                        tv_down_count.setText(Integer.toString(mNewsDetailList.cai-1));
                    }
                    tv_up_count.setText(Integer.toString(mNewsDetailList.ding + 1));
                } else {
                    if (mGeekContentCenterDetailList.cai - 1 < 0){
                        tv_down_count.setText("0");
                    } else {
                        tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai-1));
                    }
                    tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding + 1));
                }
                break;
            case 1:
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);
                if (type.equals("news")){
                    if (mNewsDetailList.cai - 1 < 0){
                        tv_up_count.setText("0");
                    } else {
                        tv_up_count.setText(Integer.toString(mNewsDetailList.cai-1));
                    }
                } else {
                    if (mGeekContentCenterDetailList.ding - 1 < 0){
                        tv_up_count.setText("0");
                    } else {
                        tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding-1));
                    }
                }
                break;
            case 2:
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);
                iv_down.setImageDrawable(redDownDrawable);
                tv_down_count.setTextColor(redcolor);
                if (type.equals("news")){
                    if (mNewsDetailList.ding - 1 < 0){
                        tv_up_count.setText("0");
                    } else {
                        tv_up_count.setText(Integer.toString(mNewsDetailList.ding-1));
                    }
                    tv_down_count.setText(Integer.toString(mNewsDetailList.ding + 1));
                } else {
                    if (mGeekContentCenterDetailList.ding - 1 < 0){
                        tv_up_count.setText("0");
                    } else {
                        tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding-1));
                    }
                    tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai + 1));
                }
                break;
            case 3:
                iv_down.setImageDrawable(blackDownDrawable);
                tv_down_count.setTextColor(blackcolor);
                if (type.equals("news")){
                    if (mNewsDetailList.ding - 1 < 0){
                        tv_down_count.setText("0");
                    } else {
                        tv_down_count.setText(Integer.toString(mNewsDetailList.ding-1));
                    }
                } else {
                    if (mGeekContentCenterDetailList.cai - 1 < 0){
                        tv_down_count.setText("0");
                    } else {
                        tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai - 1));
                    }
                }
                break;
			default:
				break;
        }
    }

/**
 * Repaints the vote buttons for one transition, with labels computed from the counts before the
 * bean changes. which 0 adds up, 1 removes up, 2 moves down to up, 3 adds down, 4 moves up to
 * down, and 5 removes down. Type "news" reads mNewsDetailList; any other type reads
 * mGeekContentCenterDetailList.
 */
private void setUpDownStatus(int which,String type){
    int redcolor = re.getColor(R.color.red_color);
    int blackcolor = re.getColor(R.color.title_color);
    Drawable redUpDrawable = re.getDrawable(RedIds[0]);
    Drawable blackUpDrawable = re.getDrawable(BlackIds[0]);
    Drawable redDownDrawable = re.getDrawable(RedIds[1]);
    Drawable blackDownDrawable = re.getDrawable(BlackIds[1]);
    switch (which){
        case 0:
            iv_up.setImageDrawable(redUpDrawable);
            tv_up_count.setTextColor(redcolor);
            if (type.equals("news")){
                tv_up_count.setText(Integer.toString(mNewsDetailList.ding + 1));
            } else {
                tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding + 1));
            }
            break;
        // Decrements never show below 0. For example, ding 0 would give -1, so the label shows
        // "0".
        case 1:
            iv_up.setImageDrawable(blackUpDrawable);
            tv_up_count.setTextColor(blackcolor);
            if (type.equals("news")){
                if (mNewsDetailList.ding - 1 < 0){
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mNewsDetailList.ding-1));
                }
            } else {
                if (mGeekContentCenterDetailList.ding - 1 < 0){
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding-1));
                }
            }
            break;
        // Example: ding 3 and cai 1 give an up label of "4" and a down label of "0", with the up
        // button red and the down button black.
        case 2:
            iv_up.setImageDrawable(redUpDrawable);
            tv_up_count.setTextColor(redcolor);
            iv_down.setImageDrawable(blackDownDrawable);
            tv_down_count.setTextColor(blackcolor);
            if (type.equals("news")){
                if (mNewsDetailList.cai - 1 < 0){
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mNewsDetailList.cai-1));
                }
                tv_up_count.setText(Integer.toString(mNewsDetailList.ding + 1));
            } else {
                if (mGeekContentCenterDetailList.cai - 1 < 0){
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai-1));
                }
                tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding + 1));
            }
            break;
        case 3:
            iv_down.setImageDrawable(redDownDrawable);
            tv_down_count.setTextColor(redcolor);
            if (type.equals("news")){
                tv_down_count.setText(Integer.toString(mNewsDetailList.cai + 1));
            } else {
                tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai + 1));
            }
            break;
        // Example: ding 2 and cai 4 give an up label of "1" (black) and a down label of "5" (red).
        case 4:
            iv_up.setImageDrawable(blackUpDrawable);
            tv_up_count.setTextColor(blackcolor);
            iv_down.setImageDrawable(redDownDrawable);
            tv_down_count.setTextColor(redcolor);
            if (type.equals("news")){
                if (mNewsDetailList.ding - 1 < 0){
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mNewsDetailList.ding-1));
                }
                tv_down_count.setText(Integer.toString(mNewsDetailList.cai + 1));
            } else {
                if (mGeekContentCenterDetailList.ding - 1 < 0){
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mGeekContentCenterDetailList.ding-1));
                }
                tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai + 1));
            }
            break;
        case 5:
            iv_down.setImageDrawable(blackDownDrawable);
            tv_down_count.setTextColor(blackcolor);
            if (type.equals("news")){
                if (mNewsDetailList.cai - 1 < 0){
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mNewsDetailList.cai-1));
                }
            } else {
                if (mGeekContentCenterDetailList.cai - 1 < 0){
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mGeekContentCenterDetailList.cai - 1));
                }
            }
            break;
			default:
				break;
    }
}

/**
 * Updates the per-position vote state of one comment. The maps hold "true"/"false" flags and
 * counts keyed by list position, and the comment item records the voter name. Flags 1 and 6 undo a
 * like, 2 adds one, 3 and 4 undo a dislike, and 5 adds one. The count maps must already hold pos,
 * because get(pos) is unboxed before the ±1 is applied.
 */
public static void setCommentUpDownDataStatus(int flag,int pos,
                                      Map<Integer, String> upFlag, Map<Integer, String> downFlag,
                                      Map<Integer, Integer> upCount,Map<Integer, Integer> downCount,
                                      List<NewsGeekCommentList.CommentItem> commentItems){
    switch (flag) {
    case 1://评论点赞数据设置
        upFlag.put(pos, "false");
        upCount.put(pos, upCount.get(pos) - 1);
        // Clearing like_people to "" marks the current user as no longer listed; flag 2 sets it to
        // CSDNApp.getUserName().
        commentItems.get(pos).like_people = "";
        break;
    case 2://评论点赞数据设置
        upFlag.put(pos, "true");
        upCount.put(pos, upCount.get(pos) + 1);
        commentItems.get(pos).like_people = CSDNApp.getUserName();
        break;
    case 3://评论踩数据设置
        downFlag.put(pos, "false");
        downCount.put(pos, downCount.get(pos) - 1);
        commentItems.get(pos).dislike_people = "";
        break;
    case 4://评论点赞踩都点过的数据设置
        downFlag.put(pos, "false");
        downCount.put(pos, downCount.get(pos) - 1);
        commentItems.get(pos).dislike_people = "";
        break;
    case 5://评论踩数据设置
        downFlag.put(pos, "true");
        downCount.put(pos, downCount.get(pos) + 1);
        commentItems.get(pos).dislike_people = CSDNApp.getUserName();
        break;
    case 6://评论点赞、踩都点过的数据设置
        upFlag.put(pos, "false");
        upCount.put(pos, upCount.get(pos) - 1);
        commentItems.get(pos).like_people = "";
        break;
		default:
			break;
    }
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Sends a fresh detail request for the current type and parses it with flag. The pull
     * animation is ended after the response is handled. No error listener is given, so a failed
     * request calls nothing here.
     */
    private void refreshContent(final int flag){
        String url = "";
        switch (type){
            case "news":
               url = getUrl(News_Detail_Flag);
                break;
            case "content_center":
                url = getUrl(Geek_ContentCenter_Detail_Flag);
                break;
            case "hackernews":
                url = getUrl(Geek_ContentCenter_Detail_Flag);
                break;
        }
        if (Utils.isConnect(activity))
        {
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            // The response is written to the error log and also to RecordLogInfo
                            // under TAG.
                            Log.e(TAG, response);
                            RecordLogInfo.rTagLi(TAG, response);
                            try
                            {
                                switch (flag){
                                    case News_Detail_Flag:
                                        Object news_detail_obj = getAnalyzeResult(flag,response);
                                        if (news_detail_obj != null && !news_detail_obj.equals("")){
                                            setView(flag,news_detail_obj);
                                        }
                                        break;
                                    case Geek_ContentCenter_Detail_Flag:
                                        Object geek_detail_obj = getAnalyzeResult(flag,response);
                                        if (geek_detail_obj != null && !geek_detail_obj.equals("")){
                                            setView(flag,geek_detail_obj);
                                        }
                                        break;
                                    case News_Geek_ContentCenter_Comment_Flag:
                                        Object obj = getAnalyzeResult(flag,response);
                                        if (obj != null && !obj.equals("")){
                                            setView(flag,obj);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            // onRefreshComplete runs after parsing, whether or not the view
                            // changed, so the pull indicator is released once the reply arrives.
                            pullToRefreshScrollView.onRefreshComplete();
                        }
                    }, null);
            mQueue.add(stringRequest);
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }
    /**
     * Loads one page of 10 comments for the current type. A refresh sets page to 1 and a pull-up
     * increments it before the URL is built. For example, starting from 1, a pull-up asks for
     * pageno=2, and setView appends those items.
     */
    public void refreshReadList(boolean isRefresh, final int flag){
        if (Utils.isConnect(activity)){
    		if (isRefresh){
    			page = 1;
    		} else {
    			page++;
    		}
    		
    		String url = "";
    		// news and content_center both key comments by the encoded mUrl; hackernews uses the
    		// geek detail address ending in aid. An unknown type leaves url empty.
    		switch(type){
    		case "news":
    			url =  new StringBuilder(Constants.MS_HOST)
    	        .append("/api/index/news_newest_comment?")
    	        .append("SessionId=").append(CSDNApp.getSessionId()).append("&")
    	        .append("url=").append(Uri.encode(mUrl)).append("&")
    	        .append("pageno=").append(page).append("&")
    	        .append("pagesize=10").toString();
    			break;
    		case "content_center":
    			url =  new StringBuilder(Constants.MS_HOST)
    	        .append("/api/index/news_newest_comment?")
    	        .append("SessionId=").append(CSDNApp.getSessionId()).append("&")
    	        .append("url=").append(Uri.encode(mUrl)).append("&")
    	        .append("pageno=").append(page).append("&")
    	        .append("pagesize=10").toString();
    			break;
    		case "hackernews":
    			String urltemp = "http://geek.torrilor.net/news/detail/"+aid;
    			url =  new StringBuilder(Constants.MS_HOST)
    	        .append("/api/index/news_newest_comment?")
    	        .append("SessionId=").append(CSDNApp.getSessionId()).append("&")
    	        .append("url=").append(urltemp).append("&")
    	        .append("pageno=").append(page).append("&")
    	        .append("pagesize=10").toString();
    			break;
			default:
				break;
    		}


            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                    	switch (flag){                    
                    	case News_Geek_ContentCenter_Comment_Flag:
                    		Object obj = getAnalyzeResult(flag, response);
                    		if (obj != null && !obj.equals("")){
                                setView(flag,obj);
                            }
                    		break;
        		    	default:
        		    		break;
                    	}              
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // Called after every reply so the pull-up indicator stops once the page is
                    // handled.
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }, null);
            mQueue.add(stringRequest);
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * Picks a source icon from a host string; the fallback is the unknown icon. A marker counts
     * only at an index above 0. For example, "news.sina.com" matches sina at index 5, but
     * "sina.com" matches at index 0 and gets the unknown icon.
     */
    private int analyticalHostToIcon(String url) {
        int res = R.drawable.web_icon_unknow;

        if (url.indexOf(SINA) > 0) {
            res = R.drawable.web_icon_sina;
        } else if (url.indexOf(QQ) > 0) {
            res = R.drawable.web_icon_qq;
        } else if (url.indexOf(NET_163) > 0) {
            res = R.drawable.web_icon_163;
        } else if (url.indexOf(SOHU) > 0) {
            res = R.drawable.web_icon_sohu;
        } else if (url.indexOf(KR_36) > 0) {
            res = R.drawable.web_icon_36kr;
        } else if (url.indexOf(DONEWS) > 0) {
            res = R.drawable.web_icon_donews;
        }

        return res;
    }
    private String analyticalHost(String url)
    {
        if (URLUtil.isHttpUrl(url))
        {
        	url = url.substring(7);//7 为http://的长度      
        }
        else if (URLUtil.isHttpsUrl(url))
        {
        	url = url.substring(8);//8 为https://的长度   
        }

        int end = url.indexOf("/");
        if (end >= 0)
        {
            url = url.substring(0, end);
        }

        return url;
    }
	/**
	 * Gesture rules on the activity's views. A vertical move of more than 2 pixels upward hides
	 * the comment bar, and one downward shows it. A horizontal move longer than the screen width
	 * minus 200 closes the screen. For example, with a screen width of 1080 the swipe must exceed
	 * 880 pixels. Both callbacks return false, so the event is not marked as consumed.
	 */
	class CSDNOnGestureListener extends GestureDetector.SimpleOnGestureListener{  
	    private int verticalMinDistance = 2;  
	    private int horizontalMinDistance = CSDNApp.screenWidth-200;  

	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	                           float velocityY) {  
	        // A fling can report a null start event, so both events are checked before their
	        // coordinates are compared.
	        if (e1 != null && e2 != null){
		        if(e1.getY() - e2.getY() > verticalMinDistance){  
		            rlcomment.setVisibility(View.GONE);
		        }else if(e2.getY() - e1.getY() > verticalMinDistance){    
		            rlcomment.setVisibility(View.VISIBLE);    
		        }
	        }
	        if (e1 != null && e2 != null){
		        if(e1.getX() - e2.getX() > horizontalMinDistance ){    
		            activity.finish();
		        }else if(e2.getX() - e1.getX() > horizontalMinDistance ){    
		            activity.finish();
		        }
	        }
	        return false;  
	    }

	    @Override  
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {  
	        // onScroll applies the same thresholds as onFling, so a slow drag can hide or show the
	        // bar, or close the screen, without a fling.
	        if (e1 != null && e2 != null){
		        if(e1.getY() - e2.getY() > verticalMinDistance){  
		            rlcomment.setVisibility(View.GONE);
		        }else if(e2.getY() - e1.getY() > verticalMinDistance){    
		            rlcomment.setVisibility(View.VISIBLE);    
		        }
	        }
	        if (e1 != null && e2 != null){
		        if(e1.getX() - e2.getX() > horizontalMinDistance ){    
		            activity.finish();
		        }else if(e2.getX() - e1.getX() > horizontalMinDistance ){    
		            activity.finish();
		        }
	        }
	        return false;  
	    }
	} 
}
