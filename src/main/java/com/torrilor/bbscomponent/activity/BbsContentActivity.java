/*
 * Shows one forum topic: it reads a topic id from the launching intent, fetches the topic details,
 * then fetches replies page by page and renders them, with the topic author's own post inserted as
 * a floor-zero entry at the head of the first page. onCreate runs init, setListener, getInfo and
 * setView in that order, so views and listeners exist before the detail request goes out. Only a
 * successful detail response starts the reply load and the favorite check. The network callbacks,
 * the sort toggle, the comment box and the key handler all share mGetTopic, page, type, mClassList
 * and the quote pair mQuote/quoteTag. An overlay driven by showErrorPage covers the content while
 * loading, when offline, or when the details cannot be fetched.
 */
package com.torrilor.bbscomponent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.torrilor.bbscomponent.BaseActivity;
import com.torrilor.bbscomponent.Interface.TopicDetailUpStatusInterface;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.AppCheckFavorite;
import com.torrilor.bbscomponent.bean.GetPosts;
import net.torrilor.csdnplus.bean.GetTopic;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.bean.request.AddCollectRequest;
import com.torrilor.bbscomponent.dataviews.BbsCommentListView;
import com.torrilor.bbscomponent.dataviews.BbsContentBottomDialog;
import com.torrilor.bbscomponent.dataviews.CollectFileDialog;
import com.torrilor.bbscomponent.dataviews.CommentView;
import com.torrilor.bbscomponent.dataviews.view.CSDNEditText;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.BbsShareUtils;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.RouteManager;
import unnamed.StringUtils2;

/**
 * Registered with the router under /bbs/detail. The topic to show comes from the "topicid" string
 * extra, which getInfo reads.
 */
@NBSInstrumented
@RouterUri(path = "/bbs/detail")
public class BbsContentActivity extends BaseActivity implements TopicDetailUpStatusInterface {


    private static final String TAG = "BbsContentActivity";

    // 没有网络状态提示界面
    private static final int ERROR_NO_NET = 0; // 无网络页面
    /**
     * Together with ERROR_NO_NET, these are the only states showErrorPage handles. Any other value
     * only makes the error text visible.
     */
    private static final int ERROR_LOADING = 1; // 加载中页面
    private static final int ERROR_HIDE = 2; // 隐藏异常页面
    private static final int ERROR_DELETED = 3; // 已删除页面

    public NBSTraceUnit _nbs_trace;

    /**
     * These user-facing texts live as instance fields and are used as toasts and hints.
     * bbs_limit_count matches the six-character minimum that comment() checks.
     */
    String publish_comment = "评论提交中";
    String say2landlord = "想对楼主说点什么……";
    String error_try_again = "错误，请稍后重试";
    String reply_susses = "回复成功";
    String bbs_limit_count = "内容至少6个字";
    String bbs_expr_false = "帖子已过期,不能再回复";
    String blog_detail_error = "抱歉，详情获取失败";
    String no_more_data = "没有更多数据";
    String bbs_delete = "该帖子已被删除";


    /**
     * 回复列表的排序类型，reverse为逆序
     */
    private String type = "";
    /**
     * Quote text put in front of the body of the next reply. secondCallback of the reply list sets
     * it; a successful post or any delete key press clears it. While it is non-null, editComment
     * shows quoteTag as the input hint instead of the default prompt.
     */
    private String mQuote = null;
    private String quoteTag = "";

    /**
     * Flipped by reverseTopicReply. The "type" request parameter is derived from it: "reverse"
     * when true, empty otherwise.
     */
    public boolean isReverse = false; // 是否是逆序列表
    /**
     * 副标题内容
     */
    TextView contenttitle;

    /**
     * 主标题内容
     */
    TextView title;

    /**
     * Comes from the intent extras and is sent as topicId on every request. getParamRequest also
     * parses it as an int, so a non-numeric id makes that method return null.
     */
    private String topicid;


    /**
     * init disables pull-to-refresh, so load-more is the only gesture. Every outcome of
     * getCommentInfo calls finishLoadMore so the footer spinner stops.
     */
    SmartRefreshLayout srlRefresh;

    /**
     * init assigns this before its first showErrorPage call, which needs it to load the
     * ERROR_LOADING animation.
     */
    private Activity mActivity;


    /**
     * 滚动主屏
     */
    NestedScrollView svContent;
    /**
     * setTitleStyle swaps these two title bars based on scroll position. Tapping rltitle2 scrolls
     * the content back to the top.
     */
    LinearLayout rltitle2;
    LinearLayout rltitle;

    /**
     * 底部评论框
     */
    CommentView commentView;
    BbsCommentListView mBbsCommentListView;

    /**
     * Views of the overlay that showErrorPage switches between no-network, loading and deleted
     * states.
     */
    ImageView ivError;
    TextView tvError;
    LinearLayout llBbsNoNet;
    private ImageView mIvShare;
    private ImageView mIvOrder;
    private ImageView mIvBack;
    private ImageView mIvBack2;
    /**
     * Created once in init with the "order" option. The order button opens it.
     */
    private BbsContentBottomDialog mTopicDetailBottomDlog;
    /**
     * Created lazily on the first collect tap, then reused.
     */
    private CollectFileDialog mCollectFileDialog;


    /**
     * Filled from the favorite check when the topic is already collected.
     */
    private String favorite_id = "";

    /**
     * Set when sharing required a login jump. onResume uses it to re-run the favorite check once
     * after the user returns logged in.
     */
    private boolean isNeedLogin = false;
    /**
     * Null until the detail request succeeds. Paging, sharing and the favorite check all test it
     * first.
     */
    private GetTopic mGetTopic; // 顶部的一级内容

    /**
     * Starts at 0. A first load sets it to 1 and each next-page request increments it. A failed
     * next-page request decrements it again, so the same page is retried: with pages 1 and 2
     * loaded, a failing load-more goes 2 → 3 → 2.
     */
    private int page = 0;//当前页
    /**
     * Sent as the pagesize parameter of every reply request.
     */
    private int pagesize = 20;
    /**
     * All replies shown so far, with the floor-zero author entry first. contains() on this list,
     * which depends on GetPosts equality, decides which incoming replies are new.
     */
    private List<GetPosts> mClassList = new ArrayList<GetPosts>(); // 二级的列表数据

    /**
     * Required by TopicDetailUpStatusInterface. It has no effect here, nor does upDataPostList
     * below.
     */
    @Override
    public void setTopicInfo(String replyCount, String content, int digged, String id, boolean isDigged) {

    }

    @Override
    public void upDataPostList() {

    }

    /**
     * Forwards every activity result to the share SDK, so it can process results of screens it
     * launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 回复评论或者回复楼主的回调
     */
    public interface BbsdetailListener {
        /**
         * In every listener this activity creates, firstCallback does nothing and returns false.
         * secondCallback stores its two arguments as mQuote and quoteTag and opens the comment
         * input.
         */
        boolean firstCallback(String quote, String tag);

        boolean secondCallback(String quote, String tag);
    }

    /**
     * BaseActivity uses this layout; init looks up its views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.bbs_bbs_content_layout;
    }

    /**
     * 是否加载完成
     */
    @Override
    public void loadingOver(boolean isLoaded, String noNet) {
    }

    /**
     * The restart call is wrapped in the instrumentation's begin/end hooks. onStart, onResume and
     * onStop are wrapped the same way below.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Tracing starts before super.onCreate so the whole creation is measured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: setListener uses the views init looks up. setView starts the detail
        // request, which needs the topicid that getInfo reads.
        init();
        setListener();
        getInfo();
        setView();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化控件和底部对话框
     */
    private void init() {
        // Any exception during lookup or setup is logged and the rest of init is skipped, leaving
        // later fields unset.
        try {


            contenttitle = (TextView) findViewById(R.id.contenttitle);

            title = (TextView) findViewById(R.id.title);
            srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
            svContent = (NestedScrollView) findViewById(R.id.sv_content);
            rltitle2 = (LinearLayout) findViewById(R.id.rltitle2);
            rltitle = (LinearLayout) findViewById(R.id.rltitle);
            mBbsCommentListView =  (BbsCommentListView) findViewById(R.id.reply);
            llBbsNoNet =  (LinearLayout) findViewById(R.id.ll_bbs_no_net);
            ivError = (ImageView) findViewById(R.id.iv_error);
            tvError =  (TextView) findViewById(R.id.tv_error);
            commentView =  (CommentView) findViewById(R.id.comment_view);
            mIvShare = (ImageView) findViewById(R.id.iv_share);
            mIvBack = (ImageView) findViewById(R.id.iv_back);
            mIvOrder = (ImageView) findViewById(R.id.iv_order);
            mIvBack2 = (ImageView) findViewById(R.id.iv_back2);
            mActivity = BbsContentActivity.this;
            srlRefresh.setEnableRefresh(false);
            srlRefresh.setEnableLoadMore(true);
            // The comment box starts without its up, comment and @ controls.
            commentView.hideUp();
            commentView.hideComment();
            commentView.hideAt();
            // The dialog is given this activity both as its activity callback and as its status
            // interface.
            mTopicDetailBottomDlog = new BbsContentBottomDialog(BbsContentActivity.this, R.style.bbs_topic_detail_ext_dialog, 80, true, true,"order");
            mTopicDetailBottomDlog.setActivityCallback(this);
            mTopicDetailBottomDlog.setUpStatusInterface(this);
            // Without a network the no-network page shows; otherwise the loading animation runs.
            // setView still issues the detail request in both cases, and its result hides or
            // replaces this overlay.
            if (!AppUtil.isNetworkAvailable()) {
                showErrorPage(ERROR_NO_NET);
            } else {
                showErrorPage(ERROR_LOADING); // 当前正在加载中
            }

        } catch (Exception e) {
            CsdnLog.e("init",e.getMessage());
        }
    }

    private void setListener(){
        // The sort dialog opens only when a network is available.
        mIvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!AppUtil.isNetworkAvailable()) {
                    ToastUtils.showTextToast(getString(R.string.bbs_not_net_toast2));
                    // Every return path repeats the instrumentation exit and click-tracking calls,
                    // so each click is closed out for the trackers.
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                mTopicDetailBottomDlog.show();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Both back buttons hide the soft keyboard before finishing, so it does not stay up over
        // the previous screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentView.hideInputMethod();
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        mIvBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentView.hideInputMethod();
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        rltitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                svContent.smoothScrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Sharing goes through the network and login checks with request code 4003, which
        // handleEvent maps to share().
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                handleEventLoginOrNot(4003);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        // While scrolling, the title bar is swapped and the comment box drops back to its function
        // footer.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setTitleStyle(scrollY);
                commentView.showFuncFoot();
            }
        });


        // Collecting, commenting and the bottom comment button all require login. Otherwise they
        // jump to the quick-login route and return. isNeedLogin is not set here, so onResume does
        // not re-check the favorite after these jumps.
        commentView.setOnCollectClickListener(new CommentView.OnCollcetClickListener() {
            @Override
            public void onCollcetClick(View v) {
                if (!LoginSP.isLogin()) {
                    RouteManager.getInstance().getRouter().jump(mActivity, "demoapp://app.example/login/quick", null);
                    return;
                }
                showCollect();

            }


        });

        commentView.setOnCommentListener(new CommentView.OnCommentListener() {
            @Override
            public void onComment(CSDNEditText editText) {
                if (!LoginSP.isLogin()) {
                    RouteManager.getInstance().getRouter().jump(mActivity, "demoapp://app.example/login/quick", null);
                    return;
                }
                comment(editText);
            }
        });

        commentView.setOnBottomCommentListener(new CommentView.OnBottomCommentClickListener() {
            @Override
            public void onCommentClick(CSDNEditText editText) {
                if (!LoginSP.isLogin()) {
                    RouteManager.getInstance().getRouter().jump(mActivity, "demoapp://app.example/login/quick", null);
                    return;
                }
                editComment();
            }
        });

    }

    /**
     * 收藏
     */
    private void showCollect() {
        // The dialog's click listener mirrors the selected state onto the comment box's collect
        // icon. showDialog always receives getParamRequest(), which is null when the topic is not
        // loaded or the id is not numeric.
        if (mCollectFileDialog == null) {
            mCollectFileDialog = new CollectFileDialog(this);
            mCollectFileDialog.setOnCollectClickListener(new CollectFileDialog.OnCollectClickListener() {
                @Override
                public void onCollectStatus(boolean isCollected) {

                }

                @Override
                public void onCollectClick(boolean selected) {
                    commentView.setCollectSelect(selected);
                }
            });
        }
        //直接收藏
        mCollectFileDialog.showDialog(getParamRequest(),"bbs");
    }

    /**
     * Builds the collect request from the loaded topic and topicid, with an empty description. For
     * example, topicid "12345" gives sourceId 12345, while "abc" throws NumberFormatException,
     * which is caught, and null is returned.
     */
    private AddCollectRequest getParamRequest() {
        if (mGetTopic != null) {
            try {
                AddCollectRequest request = new AddCollectRequest();
                request.sourceId = Integer.parseInt(topicid);
                request.url = mGetTopic.getUrl();
                request.title = mGetTopic.getTitle();
                request.author = mGetTopic.getUsername();
                request.description = "";

                return request;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Compares the scroll offset with the reply list's top inside the scroll content. With the
     * list top at 600 px, y = 0 shows rltitle and y = 650 shows rltitle2. The y > 0 test keeps
     * rltitle visible at the very top even when the list's top is 0.
     */
    private void setTitleStyle(int y) {

        try {

            int rl = mBbsCommentListView.getTop();

            if (y > 0 && y >= rl) {
                rltitle.setVisibility(View.GONE);

                rltitle2.setVisibility(View.VISIBLE);

            } else {
                rltitle.setVisibility(View.VISIBLE);
                rltitle2.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            CsdnLog.e("setTitleStyle",e.getMessage());
        }
    }

    /**
     * 获取传递过来的数据
     */
    private void getInfo() {
        // If the intent has no extras, the resulting exception is logged and topicid stays null,
        // which getStrWithoutNull turns into an empty parameter.
        try {
            Bundle bulder = getIntent().getExtras();
            topicid = bulder.getString("topicid");


        } catch (Exception e) {
            CsdnLog.e("getInfo",e.getMessage());
        }
    }

    /**
     * Only starts the detail request; the rest of the page is filled from its callback.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        setBbsDetail();
    }


    /**
     * 设置数据
     */
    private void setUserInfo(GetTopic bo) {
        // Both titles show the topic title. is_fav == 1 selects the collect icon, but nothing here
        // deselects it.
        try {
            contenttitle.setText(bo.getTitle());
            title.setText(bo.getTitle());

            if (bo.is_fav == 1) {
                commentView.setCollectSelect(true);
            }
        } catch (Exception e) {
            CsdnLog.e("setUserInfo",e.getMessage());
        }
    }

    @Override
    public void upStatus(int comment, int digg, int bury, boolean isDigged, boolean isBuryed, boolean isBookMarked, int vote) {

    }

    /**
     * 分享帖子
     */

    private void share() {
        // Does nothing until the topic is loaded. The share result is ignored.
        if (mGetTopic != null) {
            BbsShareUtils.shareContent(mActivity, mGetTopic.getUrl(), mGetTopic.getTitle(), new BbsShareUtils.ShareCallback() {
                @Override
                public void onResponse(boolean flag) {

                }
            });
        }
    }

    /**
     * true restarts at page 1 and replaces the list; false requests the next page and appends.
     * Without a loaded topic it only stops the load-more spinner.
     */
    public void getCommentInfo(final boolean isFristFlag) {

        if (mGetTopic == null) {
            srlRefresh.finishLoadMore();
            return;
        }
        if (isFristFlag){
            page = 1;
        }else {
            page++;
        }


        Http.getGW("cms-app/v1/bbs/list_reply_topic")
                .addParam("topicId",getStrWithoutNull(topicid))
                .addParam("page",page)
                .addParam("pagesize",pagesize)
                .addParam("type",type)
                .execute(new HttpResponseCallback<ResponseResult<List<GetPosts>>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<List<GetPosts>> response) {

                        // The spinner stops before the data is checked, so it also stops on an
                        // empty or null response.
                        srlRefresh.finishLoadMore();
                        if (response != null && response.data != null){
                            List<GetPosts> list = (List<GetPosts>)response.data;
                            // The first page rebuilds the list: clear it, put the author entry at
                            // index 0, then copy over entries not already present. This drops
                            // duplicates inside the response itself.
                            if (page == 1){
                                mClassList.clear();
                                list.add(0,constructionLandlordData());

                                for (int i = 0; i < list.size();i++){
                                    if(!mClassList.contains(list.get(i))){
                                        mClassList.add(list.get(i));
                                    }
                                }


                                // Replaces the view's items. The author's username, the expiry
                                // flag and the topic id go to the view along with the list.
                                mBbsCommentListView.setCommentItems(mClassList, new BbsdetailListener() {
                                    @Override
                                    public boolean firstCallback(String a, String b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean secondCallback(String a, String b) {
                                        mQuote = a;
                                        quoteTag = b;
                                        editComment();
                                        return false;
                                    }
                                },mGetTopic.getUsername(),mGetTopic.is_expired(),getStrWithoutNull(topicid));


                            }else{
                                // Later pages keep only replies not yet in mClassList.
                                // differentList carries just those new ones to the view, so
                                // nothing shown twice. An empty page shows the no-more-data toast.
                                if(list.size() > 0){
                                    List<GetPosts> differentList = new ArrayList<>();

                                    for (int i = 0; i < list.size();i++){
                                        if(!mClassList.contains(list.get(i))){
                                            mClassList.add(list.get(i)); //列表自增
                                            differentList.add(list.get(i)); // 记下差异补充到列表
                                        }
                                    }
                                    mBbsCommentListView.addCommentItems(differentList, new BbsdetailListener() {
                                        @Override
                                        public boolean firstCallback(String a, String b) {
                                            return false;
                                        }

                                        @Override
                                        public boolean secondCallback(String a, String b) {
                                            mQuote = a;
                                            quoteTag = b;
                                            editComment();
                                            return false;
                                        }
                                    },mGetTopic.getUsername(),mGetTopic.is_expired(),getStrWithoutNull(topicid));
                                }else {
                                    ToastUtils.showTextToast(no_more_data);
                                }
                            }
                            if (mClassList.size() == 0) {
                                mBbsCommentListView.setEmptyView();
                            }


                        }

                    }

                    @Override
                    public void onHttpFailed(String msg) {
                        // A failed next-page request steps page back so the next attempt asks for
                        // the same page. Every failure shows the no-more-data toast.
                        srlRefresh.finishLoadMore();
                        if (!isFristFlag) {
                            page--;
                        }
                        ToastUtils.showTextToast(no_more_data);
                    }
                });
    }
    /**
     * Turns the topic itself into a floor-0 reply entry: score becomes point, the topic id becomes
     * user_id, and body, author and digg/bury flags are copied. It reads mGetTopic without a
     * check; its caller runs only after the topic has loaded.
     */
    private GetPosts constructionLandlordData(){


        GetPosts landlordData = new GetPosts();
        landlordData.setPoint(Long.valueOf(mGetTopic.getScore()));
        landlordData.setNickname(mGetTopic.getNickname());
        landlordData.setCreated_at(mGetTopic.getCreated_at());
        landlordData.setFloor(0L);
        landlordData.setAvatar(mGetTopic.getAvatar());
        landlordData.setPoint(Long.valueOf(mGetTopic.getScore()));
        landlordData.setDigg(mGetTopic.getDigg_count());
        landlordData.setBody(mGetTopic.getText_body());
        landlordData.setUsername(mGetTopic.getUsername());
        landlordData.setUser_id((long) mGetTopic.getId());
        landlordData.setPost_id((long) mGetTopic.getPost_id());
        landlordData.setIs_digged(mGetTopic.is_digged());
        landlordData.setIs_buryed(mGetTopic.is_buryed());

        return landlordData;

    }
    /**
     *  获取详情
     */
    private void setBbsDetail() {


        // On success with data, the topic is stored, titles are filled, the first reply page and
        // the favorite check start, and the overlay is hidden. A null response, null data or a
        // failed request all show the deleted page.
        Http.getGW("cms-app/v1/bbs/get_topic_details")
                .addParam("topicId",getStrWithoutNull(topicid))
                .addParam("body_format","1")
                .execute(new HttpResponseCallback<ResponseResult<GetTopic>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<GetTopic> response) {

                        if (response != null && response.data != null){
                            mGetTopic = response.data;
                            setUserInfo(mGetTopic);
                            getCommentInfo(true);
                            getAppCheckFavorite();

                            showErrorPage(ERROR_HIDE);
                        }else{
                            showErrorPage(ERROR_DELETED);
                        }
                    }

                    @Override
                    public void onHttpFailed(String msg) {

                        showErrorPage(ERROR_DELETED);
                    }
                });

    }



    /**
     * Replying is refused for an expired topic and for text shorter than six characters after
     * trimming. "  hi there " (8 characters) posts, while "hello" (5) shows the limit toast. The
     * length check uses getText, but the posted body is the quote plus getOriginText.
     */
    private void comment(CSDNEditText cet) {
        try {

            // If the topic has not loaded, the exception from this access is caught and logged
            // below, and nothing is posted.
            if (mGetTopic.is_expired()) {
                ToastUtils.showTextToast(bbs_expr_false);
                return;
            }

            if (cet.getText().toString().trim().length() < 6) {
                ToastUtils.showTextToast(bbs_limit_count);

                return;
            }
            // A progress dialog stays up until the request finishes. Both callbacks dismiss it.
            ViewShowUtils.showDialog(mActivity, publish_comment);
            // mQuote 可能为 null，为 null 时只提交输入内容
            Http.postGW("cms-app/v1/bbs/login/create_reply_topic")
                    .addParam("body",(mQuote == null?"":mQuote) + cet.getOriginText())
                    .addParam("topicId",getStrWithoutNull(topicid))
                    .execute(new HttpResponseCallback<ResponseResult<GetPosts>>() {
                        @Override
                        public void onHttpSuccess(ResponseResult<GetPosts> response) {
                            ViewShowUtils.dismissDialog();
                            if (response != null && response.data != null){

                                try {
                                    // After a successful post, the box is reset: function footer
                                    // shown, text cleared, default hint restored, and the quote
                                    // dropped so the next reply is unquoted.
                                    commentView.showFuncFoot();

                                    ToastUtils.showTextToast(reply_susses);
                                    cet.setText("");
                                    cet.setHint(say2landlord);
                                    mQuote = null;


                                    // Only the new reply is appended, both to mClassList and to
                                    // the view, without refetching the page.
                                    List<GetPosts> list = new ArrayList<>();
                                    list.add(response.data);
                                    mClassList.add(response.data);

                                    //增量添加
                                    mBbsCommentListView.addCommentItems(list, new BbsdetailListener() {
                                        @Override
                                        public boolean firstCallback(String a, String b) {
                                            return false;
                                        }

                                        @Override
                                        public boolean secondCallback(String a, String b) {
                                            mQuote = a;
                                            quoteTag = b;
                                            editComment();
                                            return false;
                                        }
                                    },mGetTopic.getUsername(),mGetTopic.is_expired(),getStrWithoutNull(topicid));

                                } catch (Exception e) {
                                    ToastUtils.showTextToast(error_try_again);
                                    e.printStackTrace();
                                }
                                ViewShowUtils.dismissDialog();
                            }

                        }

                        @Override
                        public void onHttpFailed(String msg) {
                            ViewShowUtils.dismissDialog();
                            ToastUtils.showTextToast("评论失败");
                        }
                    });





        } catch (Exception e) {
            CsdnLog.e("comment",e.getMessage());

        }
    }

    /**
     * Reads the "data" object of a JSON response into a GetPosts and appends it to mClassList.
     * Each getX call throws JSONException when its key is missing or mistyped, and that exception
     * goes to the caller.
     */
    private GetPosts addItem(JSONObject mDetailJson) throws JSONException {

        JSONObject temp = mDetailJson.getJSONObject("data"); // 转换成JsonObject

        GetPosts bbbs = new GetPosts();

        bbbs.setUser_id(temp.getLong("user_id"));
        bbbs.setUsername(temp.getString("username"));
        bbbs.setNickname(temp.getString("nickname"));
        bbbs.setBody(temp.getString("body"));
        bbbs.setPost_id(temp.getLong("post_id"));
        bbbs.setCreated_at(temp.getString("created_at"));
        bbbs.setDigg(temp.getLong("digg"));
        bbbs.setBury(temp.getLong("bury"));
        bbbs.setIs_digged(temp.getBoolean("is_digged"));
        bbbs.setIs_buryed(temp.getBoolean("is_buryed"));
        bbbs.setPoint(temp.getLong("point"));
        bbbs.setFloor(temp.getLong("floor"));
        bbbs.setAvatar(temp.getString("avatar"));

        mClassList.add(bbbs); // 保存到列表中

        return bbbs;
    }
     /**
      * The network check runs before getCommentInfo, so page is not incremented while offline.
      */
     private void loadNextPage() {
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(getString(R.string.bbs_not_net_toast2));
            return;
        }

        getCommentInfo(false);

    }
    /***
     * 监测该帖子是否已收藏
     */
    private void getAppCheckFavorite() {
        // Skipped when logged out or before the topic loads. The favorite lookup is keyed by the
        // topic's url.
        if (!LoginSP.isLogin() || mGetTopic == null)
            return;

        Http.getGW("cms-app/v1/blog_details/login/get_favorites")
                .addParam("url",mGetTopic.url)
                .execute(new HttpResponseCallback<ResponseResult<AppCheckFavorite>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<AppCheckFavorite> response) {

                        try{
                            AppCheckFavorite flavorite = response.data;
                            // Only marks the topic as collected; a "not exist" answer leaves the
                            // current state. A null response raises an exception here, which is
                            // logged.
                            if(flavorite.isExist){
                                favorite_id = flavorite.favoriteId;
                                mGetTopic.is_fav = 1;
                                commentView.setCollectSelect(true);
                            }
                        }catch (Exception e){
                            CsdnLog.e("getAppCheckFavorite",e.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFailed(String msg) {

                    }
                });

    }


    /**
     * Back hides the keyboard. If the emoji panel is open, it only closes back to the function
     * footer and consumes the key; otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        //返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                commentView.hideInputMethod();
                if (commentView.isEmojiVisbile()){
                    commentView.showFuncFoot();
                    return true;
                }
                break;
            }
            // Any delete key press drops the pending quote and restores the default hint. The key
            // then falls through to the default handling below.
            case KeyEvent.KEYCODE_DEL:{
                mQuote=null;commentView.setHint(say2landlord);
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 切换逆序与顺序，并重新加载回复列表
     */
    @Override
    public void reverseTopicReply() {
        // Toggles the order and reloads from page 1. The first call sets isReverse to true and
        // type to "reverse"; the second returns to "".
        isReverse = !isReverse;
        type =  isReverse ? "reverse" : "";
        getCommentInfo(true);

    }

    /**
     * 在分享等事件前判断是否已经登录，未登录则跳转登录
     */
    public void needToLoginOrNot(int requestCode) {

        // When logged out, this only records that a login was needed and jumps to the quick-login
        // route. The request code is not kept, so after login onResume re-checks the favorite but
        // does not repeat the share.
        try {
            if (!LoginSP.isLogin()) {
                isNeedLogin = true;
                RouteManager.getInstance().getRouter().jump(mActivity, "demoapp://app.example/login/quick", null);
            } else {
                handleEvent(requestCode);
            }
        } catch (Exception e) {
            CsdnLog.e("needToLoginOrNot",e.getMessage());
        }



    }

    /**
     * Only request code 4003 has an action (sharing). Any other code is ignored.
     */
    public void handleEvent(int requestCode) {

        if (requestCode == 4003) {
            try {
                share();
            } catch (Exception e) {
                CsdnLog.e("handleEvent",e.getMessage());
            }
        }
    }

    /**
     * The hint is quoteTag while a quote is pending, otherwise the default prompt. The keyboard
     * and the comment footer are then shown together.
     */
    protected void editComment() {
        String hint = mQuote != null ? quoteTag : say2landlord;
        commentView.setHint(hint);
        commentView.showInputMethod();
        commentView.showCommentFoot();
    }

    /**
     * Offline, it only shows a toast. Logged out, needToLoginOrNot checks login again before
     * jumping. Logged in, the event runs directly.
     */
    public void handleEventLoginOrNot(int requestCode) {

        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(getString(R.string.bbs_not_net_toast2));
            return;
        }
        try {
            if (!LoginSP.isLogin()) {
                needToLoginOrNot(requestCode);
            } else {
                handleEvent(requestCode);
            }
        } catch (Exception e) {
            CsdnLog.e("handleEventLoginOrNot",e.getMessage());
        }


    }

    /**
     * After the share-triggered login jump, the favorite check runs once and the flag is reset, so
     * later resumes skip it.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (isNeedLogin && LoginSP.isLogin()) {
            isNeedLogin = false;
            getAppCheckFavorite();

        }


        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The keyboard is hidden while the comment box still exists. The share SDK is released after
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (commentView!= null){
            commentView.hideInputMethod();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * The text is made visible first; only the loading state hides it again.
     */
    private void showErrorPage(int state){
        tvError.setVisibility(View.VISIBLE);
        switch (state) {
            case ERROR_NO_NET: // 无网络情况
                ivError.setBackgroundDrawable(null);
                ivError.setImageResource(R.drawable.bbs_drawable_no_net);
                tvError.setText(getString(R.string.bbs_not_net_toast2));
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;
            case ERROR_LOADING: // 正在加载中
                // The loading animation is set as background with a transparent image on top, so
                // only the animation shows. The isRunning check avoids restarting it.
                AnimationDrawable drawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.bbs_drawable_empty_loading_anim);
                ivError.setBackgroundDrawable(drawable);
                ivError.setImageResource(R.color.bbs_transparent);
                if (drawable != null && !drawable.isRunning()) { // 防止动画多次播放
                    drawable.start();
                }
                tvError.setText(getString(R.string.bbs_loaddata));
                tvError.setVisibility(View.GONE);
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;
            case ERROR_HIDE: // 隐藏异常页面
                llBbsNoNet.setVisibility(View.GONE);
                break;
            case ERROR_DELETED:
                // The no-network and deleted states clear the background, which removes a running
                // loading animation. They share an image and differ only in text.
                ivError.setBackgroundDrawable(null);
                ivError.setImageResource(R.drawable.bbs_drawable_no_net);
                tvError.setText(bbs_delete);
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Returns the input unless StringUtils2.isEmpty reports it empty, in which case it returns "",
     * so request parameters get a string rather than the raw value.
     */
    private String getStrWithoutNull(String originStr){

        return StringUtils2.isEmpty(originStr)?"":originStr;
    }
}
