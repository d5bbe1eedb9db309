/*
 * Shows one blog article and its comments. It reads the article id and owner from the launching
 * intent, requests the article detail and the follow relation for that owner, fills the header,
 * vote counts and HTML body, then pages comments into a list below. onCreate must run getInfo,
 * then initData, then setContentView, because the requests need articleId, username, activity and
 * the Volley queue set up first. Several static fields (username, isFar, whetherModifyFlag, the
 * listeners, rlread) are shared with other screens and with other instances of this one. Vote taps
 * change the display at once, while follow taps change the button only when the server reports
 * success.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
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

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AllBlogCommentList;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.BlogListView;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.ShareCollectUtils;
import net.torrilor.csdnplus.utils.Utils;

public class BlogContentActivity extends SwipeBackActivity {

    /**
     * Used as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = "BlogDetailActivity";
    /**
     * Stays -1 only when the intent has no extras at all; if extras exist but lack "id",
     * Bundle.getInt yields 0 instead.
     */
    private int articleId = -1;
    /**
     * Static, so every instance and other classes see the same value; each launch overwrites it in
     * getInfo, which is why onResume restores it from ownerName.
     */
    public static String username = "";
    /** Blog owner of this screen, written back to username when the screen resumes. */
    private String ownerName = "";
    /**
     * Created in initData and stopped in onDestroy.
     */
    private RequestQueue mQueue = null;
    /**
     * Last relation from requestRelation; stays null until that response arrives with code 2000,
     * and setRelation checks for null.
     */
    private Relation relation = null;
    /**
     * Relation code as used by setRelation and OnFollowClick: 0 none, 1 following, 2 followed by
     * them, 3 mutual; set to 1 or 0 after a successful follow or unfollow response.
     */
    private int status = 0;
    /**
     * Comment page; 0 before any load, reset to 1 by a refresh and incremented by each load-more
     * before its request is sent.
     */
    private int page = 0;

    @ViewInject(R.id.rl_user)
    private RelativeLayout rl_user;
    @ViewInject(R.id.iv_user)
    private ImageView iv_user;
    @ViewInject(R.id.tv_user)
    private TextView tv_user;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.tv_secondTitle)
    private TextView tv_secondTitle;
    @ViewInject(R.id.wvcontent)
    private CSDNWebView wvcontent;
    @ViewInject(R.id.tv_up_count)
    private TextView tv_up_count;
    @ViewInject(R.id.tv_down_count)
    private TextView tv_down_count;
    @ViewInject(R.id.iv_up)
    private ImageView iv_up;
    @ViewInject(R.id.iv_down)
    private ImageView iv_down;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.reply)
    private BlogListView blogListView;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.rlcontent)
    private RelativeLayout rlcontent;
    @ViewInject(R.id.ScrollViewReply)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.bt_follow)
    private TextView bt_follow;
    @ViewInject(R.id.RLdown)
    private RelativeLayout RLdown;
    @ViewInject(R.id.llfunction)
    private LinearLayout llfunction;
    @ViewInject(R.id.rlcomment)
    public LinearLayout rlcomment;
    @ViewInject(R.id.rlemptylayout_home)
    private RelativeLayout rlemptylayout_home;
    @ViewInject(R.id.tv_edit_count)
    private TextView tv_edit_count;

    /**
     * Null until the first detail response with code 2000 and data; the share, comment and vote
     * handlers check it before use.
     */
    private BlogDetail mBlogDetail;
    /**
     * Replaced by each comment response, not accumulated; the list view keeps earlier pages
     * through addCommentItems.
     */
    private List<AllBlogCommentList> mAllBlogCommentList = new ArrayList<AllBlogCommentList>();

    /**
     * Copy of the detail's is_fav, passed to the share dialog; static, so the last loaded article
     * in any instance sets it.
     */
    public static int isFar = 0;
    private Activity activity;
    /**
     * Guards the first comment load in setWebView so later detail reloads (pull-down, return from
     * profile or comment) do not load comments a second time; initData resets it for each new
     * instance, and being static it is shared between instances.
     */
    private static boolean CommentLoadFlag = false;
    private Resources re;
    /**
     * Set when the follow button is tapped; closeActivity then asks mBlogContentActivityListener
     * to refresh before finishing.
     */
    public static boolean whetherModifyFlag = false;
    // 通客户端知数据判定是否刷新
    public static BlogContentActivityListener mBlogContentActivityListener = null;
    /**
     * Static view field; onDestroy clears it only when it belongs to this instance, so a newer
     * instance's view is kept.
     */
    @ViewInject(R.id.rlread)
    public static RelativeLayout rlread;

    /**
     * Returning true lets closeActivity clear whetherModifyFlag and finish; returning false keeps
     * the screen open.
     */
    public interface BlogContentActivityListener {
        public boolean blogContentActivityListener(String result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked before injection so ViewUtils binds views from the chosen day or
        // night layout; both layouts must therefore carry the same ids.
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.blog_content_new);
        } else {
            setContentView(R.layout.blog_content_new_night);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Injection must follow setContentView and precede initData and setContentView(), which
        // use the injected views.
        ViewUtils.inject(this);
        getInfo();
        initData();
        setContentView();
        // Automatic activity tracking is turned off so the manual onPageStart and onPageEnd calls
        // in onResume and onPause record this page.
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);

    }

    public void onResume() {
        super.onResume();
        // Another instance may have overwritten the static username while this one was in the
        // background; restoring it keeps later requests aimed at this screen's owner.
        username = ownerName;
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        mQueue.stop();
        // Comparing the context avoids nulling a view that a newer instance has already injected
        // into the static field.
        if (rlread != null && rlread.getContext() == this) {
            rlread = null;
        }
        super.onDestroy();
    }

    /**
     * 获取intent传过来的数据
     */
    private void getInfo() {
        try {
            // getExtras returns null when the intent carries no extras; then articleId and
            // username keep their current values.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                articleId = bundle.getInt("id");
                // Bundle.getString returns null when the key is absent, so username and ownerName
                // can become null.
                username = bundle.getString("username");
            }
            // Captured after the bundle read; with no extras it takes whatever the static username
            // held from a previous screen.
            ownerName = username;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers this screen in the application's activity list.
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
        re = getResources();
        // Reset here so each new instance loads its first comment page once, even if an earlier
        // instance left the static flag true.
        CommentLoadFlag = false;
        mQueue = Volley.newRequestQueue(activity);
        // BOTH enables pull-down to reload detail, relation and comment page 1, and pull-up to
        // load the next comment page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        setContentView();
                        getAllCommentsResponse(true);
                        // The indicator is closed right away while the requests continue in the
                        // background.
                        ListViewUtils.stopScrollViewRefresh(refreshView);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Loads page + 1 and appends it.
                        getAllCommentsResponse(false);
                        ListViewUtils.stopScrollViewRefresh(refreshView);
                    }
                });

        /** 延迟加载评论ListView View **/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                blogListView.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    /**
     * 对加载出来的Html进行重绘
     */
    private void setContentView() {
        // Sends two independent requests, detail and relation; their responses can arrive in
        // either order.
        BlogExpertRequestData.getBlogDetailResponse(activity, articleId,
                username, new BlogExpertRequestData.BlogDetailCallback() {
                    @Override
                    public void blogDetailCallback(String body) {
                        Log.e(TAG, body);
                        RecordLogInfo.rTagLi(TAG, body);
                        try {
                            System.out.println("body===================" + body);
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic ResponseResult<BlogDetail> type so
                            // Gson builds a BlogDetail for the data field.
                            ResponseResult<BlogDetail> result = gson.fromJson(
                                    body,
                                    new TypeToken<ResponseResult<BlogDetail>>() {
                                    }.getType());
                            try {
                                // 2000 is the success code checked by every callback here; any
                                // other code or null data leaves the empty layout visible.
                                if (result.code == 2000) {
                                    mBlogDetail = (BlogDetail) result.getData();
                                    if (mBlogDetail != null) {
                                        rlemptylayout_home.setVisibility(View.GONE);
                                        // Stored for the share dialog.
                                        isFar = mBlogDetail.is_fav;
                                        setHeadShareInfo();
                                        // setWebView also triggers the first comment load, so
                                        // comments start only after a successful detail response.
                                        setWebView(mBlogDetail.content);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        BlogExpertRequestData.requestRelation(activity, username,
                new BlogExpertRequestData.RequestRelationCallback() {
                    @Override
                    public void requestRelationCallback(String body) {
                        Gson gson = new Gson();
                        // Parsed like the detail response; only code 2000 updates relation and the
                        // button.
                        ResponseResult<Relation> result = gson
                                .fromJson(
                                        body,
                                        new TypeToken<ResponseResult<Relation>>() {
                                        }.getType());
                        if (result.getCode() == 2000) {
                            relation = result.getData();
                            setRelation();
                        }
                    }
                });
    }

    /**
     * 绘制关注按扭
     */
    private void setRelation() {
        // The button is hidden on the user's own blog, so no follow state is drawn there.
        if (Utils.isMyself(username)) {
            bt_follow.setVisibility(View.GONE);
        } else {
            bt_follow.setVisibility(View.VISIBLE);
            if (relation != null && relation.getSucc() == 1) {
                status = relation.getStatus();
                // Statuses 1 and 3 draw the followed look, 0 and 2 the follow look; any other
                // value is still stored in status but leaves the button unchanged.
                switch (status) {
                    case 0:
                        setFollowStatus(false);
                        break;
                    case 1:
                        setFollowStatus(true);
                        break;
                    case 2:
                        setFollowStatus(false);
                        break;
                    case 3:
                        setFollowStatus(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 关注or加关注
     */
    private void setFollowStatus(boolean followOrNot) {
        // true draws the followed style, false the follow style; text, color and background change
        // together.
        if (followOrNot) {
            bt_follow.setBackgroundResource(R.drawable.ygz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
            bt_follow.setText(re.getString(R.string.have_follow));
        } else {
            bt_follow.setBackgroundResource(R.drawable.jgz);
            bt_follow.setTextColor(re.getColor(R.color.sliding_c));
            bt_follow.setText(re.getString(R.string.add_follow));
        }
        // Setting a background resource can apply the drawable's padding, so padding is reset to
        // zero afterwards.
        bt_follow.setPadding(0, 0, 0, 0);
    }

    // 加关注和取关注进行请求
    private void getAttentionOrNotRequest(boolean followOrNot) {
        // true sends a follow request, false an unfollow request; the button changes only from the
        // response.
        if (followOrNot) {
            BlogExpertRequestData.requestAttention(activity, username,
                    new BlogExpertRequestData.AttentionCallback() {
                        @Override
                        public void attentionCallback(String body) {
                            try {
                                Gson gson = new Gson();
                                ResponseResult<Relation> ret = gson
                                        .fromJson(
                                                body,
                                                new TypeToken<ResponseResult<Relation>>() {
                                                }.getType());
                                // Code 2000 only means the call went through; the server message
                                // is toasted either way, and succ == 1 decides whether the state
                                // changes. Other codes show a failure toast.
                                if (ret.getCode() == 2000) {
                                    Relation r = ret.getData();
                                    Utils.showTextToast(r.getMsg());
                                    if (r.getSucc() == 1) {
                                        // status becomes 1 so the next tap sends an unfollow
                                        // request.
                                        status = 1;
                                        setFollowStatus(true);
                                    }
                                } else {
                                    Utils.showTextToast("关注失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.dismissDialog();
                        }
                    });
        } else {
            BlogExpertRequestData.requestUnAttention(activity, username,
                    new BlogExpertRequestData.UnAttentionCallback() {
                        @Override
                        public void unAttentionCallback(String body) {
                            try {
                                Gson gson = new Gson();
                                ResponseResult<Relation> ret = gson
                                        .fromJson(
                                                body,
                                                new TypeToken<ResponseResult<Relation>>() {
                                                }.getType());
                                // Same handling as the follow branch, with an unfollow failure
                                // toast for codes other than 2000.
                                if (ret.getCode() == 2000) {
                                    Relation r = ret.getData();
                                    Utils.showTextToast(r.getMsg());
                                    if (r.getSucc() == 1) {
                                        // status becomes 0 so the next tap sends a follow request.
                                        status = 0;
                                        setFollowStatus(false);
                                    }
                                } else {
                                    Utils.showTextToast("取消关注失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.dismissDialog();
                        }
                    });
        }
    }

    /**
     * 绘制HeadView
     */
    private void setHeadShareInfo() {
        // Requires mBlogDetail to be set; it is called only from the detail callback after a null
        // check.
        tv_title.setText(mBlogDetail.title);
        tvtitle.setText("详情");
        // The create string is parsed into a Date and then formatted as a display time for the
        // "published at" line.
        String displayTime = DateConverter.displayTime(DateConverter
                .String2Date(mBlogDetail.create));
        String des = "发表于  " + displayTime;
        tv_desc.setText(des);
        // Shows the view count; the comment, up and down counts below are taken from the same
        // detail.
        tv_secondTitle.setText("阅读量  " + mBlogDetail.view_count);
        tv_edit_count.setText(Integer.toString(mBlogDetail.comment_count));
        tv_up_count.setText(Integer.toString(mBlogDetail.digg));
        tv_down_count.setText(Integer.toString(mBlogDetail.bury));

        // Only the red state is applied here; when a flag is false the icon and color stay as the
        // layout or an earlier call left them.
        if (mBlogDetail.is_digged) {
            iv_up.setImageDrawable(re.getDrawable(R.drawable.up_red));
            tv_up_count.setTextColor(re.getColor(R.color.red_color));
        }
        if (mBlogDetail.is_buryed) {
            iv_down.setImageDrawable(re.getDrawable(R.drawable.down_red));
            tv_down_count.setTextColor(re.getColor(R.color.red_color));
        }
        // The nickname comes from a separate request and is set as HTML text on tv_user.
        RequestData2.requestNickName(activity, new RequestData2.NickNameCallback() {
            @Override
            public void nickname(String na) {
                Utils.setHtmlToTextView(tv_user, na);
            }
        }, mBlogDetail.username);
        // The avatar URL is derived from the article's username, not from the static username.
        final String imgUrl = Utils.getUserPhotoUrl(mBlogDetail.username);
        CSDNApp.imageLoader.displayImage(imgUrl, iv_user, CSDNApp.options,
                CSDNApp.animateFirstListener);
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(activity, "profile_b_from_blog");
                    // The static listener is set before launching the profile screen; when that
                    // screen calls it, detail and relation here are requested again.
                    OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
                        @Override
                        public boolean otherHisActivityListener(String result) {
                            setContentView();
                            return true;
                        }
                    };
                    Bundle bundle = new Bundle();
                    bundle.putString("username", mBlogDetail.username);
                    bundle.putString("imageUrl", imgUrl);
                    Intent intent = new Intent(activity,
                            OtherHisActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绘制WebView
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String detail) {
        try {
            // A null or empty body skips loading but still installs the link handler and the first
            // comment load.
            if (detail != null && !detail.equals("")) {
                wvcontent.loadDataWithWrap(detail, 0);
            }
            // Every link tap opens WebActivity with the URL; returning true stops the embedded
            // view from navigating itself.
            wvcontent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Intent intent = new Intent(BlogContentActivity.this,
                            net.torrilor.csdnplus.activity.WebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
            });
            // Runs once per instance, since the flag is reset only in initData.
            if (!CommentLoadFlag) {
                getAllCommentsResponse(true);
                CommentLoadFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论view的绘制
     */
    private void getAllCommentsResponse(boolean clear) {
        // When offline, a network error toast is shown and page is left unchanged.
        if (Utils.isConnect(activity)) {
            // Example: first load sets page 1, two pull-ups then request pages 2 and 3, and a
            // pull-down sets it back to 1.
            if (clear) {
                page = 1;
            } else {
                page++;
            }
            BlogExpertRequestData.getAllCommentsResponse(activity, username,
                    articleId, page, clear, new BlogExpertRequestData.AllCommentsCallback() {
                        @Override
                        public void allCommentsCallback(String body) {
                            Log.i(TAG, body);
                            try {
                                Gson gson = new Gson();
                                ResponseResult<List<AllBlogCommentList>> result = gson
                                        .fromJson(
                                                body,
                                                new TypeToken<ResponseResult<List<AllBlogCommentList>>>() {
                                                }.getType());
                                try {
                                    if (result.code == 2000) {
                                        mAllBlogCommentList = result.getData();
                                        if (mAllBlogCommentList != null
                                                && mAllBlogCommentList.size() > 0) {
                                            // Page 1 replaces the list and later pages append; an
                                            // empty page 1 shows the empty view, while an empty
                                            // later page leaves the list as it is.
                                            if (page < 2) {
                                                blogListView
                                                        .setCommentItems(mAllBlogCommentList);
                                            } else {
                                                blogListView
                                                        .addCommentItems(mAllBlogCommentList);
                                            }
                                        } else if (page == 1) {
                                            blogListView.setEmptyView();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utils.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Utils.showTextToast(activity.getResources().getString(
                    R.string.network_error));
        }
    }

    /********************************************** 点击事件 *********************************************************************/

    /**
     * 点击返回按扭事件
     */
    public void BackOnclick(View view) {
        // Goes through closeActivity like the other back paths, so the refresh listener is
        // consulted.
        closeActivity();
    }

    /**
     * 点击后退按扭事件
     */
    @OnClick(R.id.rl_back)
    public void OnBackClick(View view) {
        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // The back key goes through closeActivity. Returning false leaves the event
            // unconsumed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭Activity的精细控制
     */
    private void closeActivity() {
        // With the flag set and a listener present, the screen finishes only if the listener
        // returns true; on false it stays open and the flag stays set. With no listener, or with
        // the flag clear, it finishes directly.
        if (whetherModifyFlag) {
            if (mBlogContentActivityListener != null) {
                boolean b = mBlogContentActivityListener
                        .blogContentActivityListener("refresh");
                if (b) {
                    whetherModifyFlag = false;
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * ScrollView滚动到顶部
     */
    @OnClick(R.id.iv_back_top)
    public void OnScrollViewTopClick(View view) {
        // Scrolls the ScrollView inside the pull-to-refresh wrapper to its top.
        pullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * 关注点击事件
     */
    @OnClick(R.id.bt_follow)
    public void OnFollowClick(View view) {
        // Set before the request, so closing later asks the listener to refresh even if the
        // request failed.
        whetherModifyFlag = true;
        // Cases 0 and 2 send a follow request and cases 1 and 3 an unfollow request, while the
        // button keeps its current look until the response; status values outside 0 to 3 only set
        // the flag.
        switch (status) {
            case 0:// 无关系，点击加关注
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 1: // 已关注，点击取关关注
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
            case 2: // 被加关注，点击加关注
                getAttentionOrNotRequest(true);
                setFollowStatus(false);
                break;
            case 3:// 互相关注，点击取关关注
                getAttentionOrNotRequest(false);
                setFollowStatus(true);
                break;
        }
    }

    /**
     * 分享点击事件
     */
    @OnClick(R.id.iv_share_collect)
    public void OnShareCollectClick(View view) {
        // Ignored until the detail has loaded.
        if (mBlogDetail == null) {
            return;
        }
        // The refresh callback is empty, so nothing on this screen reloads after the dialog.
        ShareCollectUtils.showBlogCollectAndShareDialog(activity,
                mBlogDetail.title, mBlogDetail.url, isFar, mBlogDetail,
                new ShareCollectUtils.RefreshCallback() {
                    @Override
                    public void refresh() {
                    }
                });
    }

    /**
     * 评论点击事件
     */
    public void EditOnClick(View view) {
        if (mBlogDetail != null) {
            // comment_allowed is compared as a string; "true" opens the comment screen, "false"
            // shows a notice, and null or any other value does nothing.
            if (mBlogDetail.comment_allowed != null
                    && mBlogDetail.comment_allowed.equals("true")) {
                MobclickAgent.onEvent(activity, "blog_comment");
                // Set before launching so the comment screen can call it after posting: detail and
                // comment page 1 reload and the view scrolls to the bottom.
                BlogCommentActivity.mBlogCommentFinishListener = new BlogCommentActivity.BlogCommentFinishListener() {
                    @Override
                    public boolean CommentFinish(String result) {
                        setContentView();
                        getAllCommentsResponse(true);
                        ((ScrollView) pullToRefreshScrollView
                                .getRefreshableView()).fullScroll(ScrollView.FOCUS_DOWN);
                        return true;
                    }
                };
                Intent intent = new Intent(activity, BlogCommentActivity.class);
                Bundle bundle = new Bundle();
                // Only the article id is passed; the comment screen gets no username from here.
                bundle.putInt("articleId", articleId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mBlogDetail.comment_allowed != null
                    && mBlogDetail.comment_allowed.equals("false")) {
                Utils.showTextToast(re.getString(R.string.prohibition_comment));
            }
        }

    }

    /**
     * 向上点击事件
     */
    public void UpOnClick(View view) {
        // setUpDownStatus computes the shown counts from the old values, so it must run before the
        // fields change. Example: digg 5 with neither flag takes case 0, shows 6, then digg
        // becomes 6. The request is sent with type 0 and no callback, so the display never waits
        // for the server.
        if (Utils.isConnect(getApplicationContext())) {
            if (mBlogDetail != null) {
                if (mBlogDetail.is_digged) {
                    setUpDownStatus(1, tv_up_count, tv_down_count);
                    mBlogDetail.is_digged = false;
                    mBlogDetail.is_buryed = false;
                    // Undoing an up vote: with digg 0 the display shows "0", since setUpDownStatus
                    // clamps at zero, while the field itself is decremented.
                    mBlogDetail.digg = mBlogDetail.digg - 1;
                } else if (mBlogDetail.is_buryed) {
                    // Switching from down to up: digg 5, bury 2 shows 6 and 1, and the fields
                    // follow.
                    setUpDownStatus(2, tv_up_count, tv_down_count);
                    mBlogDetail.is_digged = true;
                    mBlogDetail.is_buryed = false;
                    mBlogDetail.digg = mBlogDetail.digg + 1;
                    mBlogDetail.bury = mBlogDetail.bury - 1;
                } else {
                    setUpDownStatus(0, tv_up_count, tv_down_count);
                    mBlogDetail.is_digged = true;
                    mBlogDetail.is_buryed = false;
                    mBlogDetail.digg = mBlogDetail.digg + 1;
                }
            }
            // Sent even when mBlogDetail is null, in which case nothing on screen changes.
            BlogExpertRequestData.getDigBuryResponse(activity, articleId, 0);

        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * 向下点击事件
     */
    public void DownOnClick(View view) {
        // Mirrors UpOnClick, sending type 1; the same order applies, with display first and fields
        // after.
        if (Utils.isConnect(getApplicationContext())) {
            try {
                if (mBlogDetail != null) {
                    if (mBlogDetail.is_digged) {
                        // Switching from up to down: digg 5, bury 2 shows 4 and 3, and the fields
                        // follow.
                        setUpDownStatus(4, tv_up_count, tv_down_count);
                        mBlogDetail.is_buryed = true;
                        mBlogDetail.is_digged = false;
                        mBlogDetail.digg = mBlogDetail.digg - 1;
                        mBlogDetail.bury = mBlogDetail.bury + 1;
                    } else if (mBlogDetail.is_buryed) {
                        // Undoing a down vote clears both flags and lowers bury by one.
                        setUpDownStatus(5, tv_up_count, tv_down_count);
                        mBlogDetail.is_buryed = false;
                        mBlogDetail.is_digged = false;
                        mBlogDetail.bury = mBlogDetail.bury - 1;
                    } else {
                        setUpDownStatus(3, tv_up_count, tv_down_count);
                        mBlogDetail.is_buryed = true;
                        mBlogDetail.is_digged = false;
                        mBlogDetail.bury = mBlogDetail.bury + 1;
                    }
                }
                // Sent without a callback, like the up vote request.
                BlogExpertRequestData.getDigBuryResponse(activity, articleId, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * 对赞和踩的数目和颜色进行设置
     */
    private void setUpDownStatus(int which, TextView tv_up_count,
                                 TextView tv_down_count) {
        // Colors and drawables are loaded on each call. The which codes are 0 up on, 1 up off, 2
        // up on and down off, 3 down on, 4 up off and down on, 5 down off; other values change
        // nothing. It reads mBlogDetail, so the detail must be non-null.
        int redcolor = re.getColor(R.color.red_color);
        int blackcolor = re.getColor(R.color.title_color);
        Drawable redUpDrawable = re.getDrawable(R.drawable.up_red);
        Drawable blackUpDrawable = re.getDrawable(R.drawable.up_black);
        Drawable redDownDrawable = re.getDrawable(R.drawable.down_red);
        Drawable blackDownDrawable = re.getDrawable(R.drawable.down_black);

        switch (which) {
            case 0:// up red
                iv_up.setImageDrawable(redUpDrawable);
                tv_up_count.setTextColor(redcolor);
                // Shows the count after the vote from the pre-update digg, for example 5 shows 6.
                tv_up_count.setText(Integer.toString(mBlogDetail.digg + 1));
                break;
            case 1:// up black
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);
                // A decrement that would fall below zero is shown as "0".
                if (mBlogDetail.digg - 1 < 0) {
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mBlogDetail.digg - 1));
                }
                break;
            case 2: // up red down black
                iv_up.setImageDrawable(redUpDrawable);
                iv_down.setImageDrawable(blackDownDrawable);
                tv_up_count.setTextColor(redcolor);
                tv_down_count.setTextColor(blackcolor);
                // Same zero clamp for the down count when switching an existing down vote to up.
                if (mBlogDetail.bury - 1 < 0) {
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mBlogDetail.bury - 1));
                }
                tv_up_count.setText(Integer.toString(mBlogDetail.digg + 1));
                break;
            case 3:// down red
                iv_down.setImageDrawable(redDownDrawable);
                tv_down_count.setTextColor(redcolor);
                // Shows the count after a new down vote from the pre-update bury, for example 2
                // shows 3.
                tv_down_count.setText(Integer.toString(mBlogDetail.bury + 1));
                break;
            case 4: // up black down red
                iv_up.setImageDrawable(blackUpDrawable);
                tv_up_count.setTextColor(blackcolor);
                iv_down.setImageDrawable(redDownDrawable);
                tv_down_count.setTextColor(redcolor);
                // Switching from up to down lowers the up count with a zero clamp and raises the
                // down count by one.
                if (mBlogDetail.digg - 1 < 0) {
                    tv_up_count.setText("0");
                } else {
                    tv_up_count.setText(Integer.toString(mBlogDetail.digg - 1));
                }
                tv_down_count.setText(Integer.toString(mBlogDetail.bury + 1));
                break;
            case 5:// down black
                iv_down.setImageDrawable(blackDownDrawable);
                tv_down_count.setTextColor(blackcolor);
                // Undoing a down vote, clamped at zero like the up count.
                if (mBlogDetail.bury - 1 < 0) {
                    tv_down_count.setText("0");
                } else {
                    tv_down_count.setText(Integer.toString(mBlogDetail.bury - 1));
                }
                break;
        }
    }

}
