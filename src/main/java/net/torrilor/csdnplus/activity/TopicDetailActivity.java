/*
 * Shows one blink topic whose id arrives as the topicId intent extra. It fetches the topic detail,
 * fills the header and follow state, and only then requests the first page of blinks. Blink pages
 * use a cursor: an empty loadType replaces the list starting from an empty nextMsgId, and "more"
 * appends from the cursor the last page returned. Follow taps reach toggleFollow, and a successful
 * reply updates the button and count and posts a TopicDataEvent. A background thread ticks every
 * second to a main-thread handler, which marks one visible blink to show its comment float about
 * five seconds after scrolling stops.
 */
package net.torrilor.csdnplus.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dd.ShadowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.TopicBinkBean;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.event.BlinkCommentClick;
import net.torrilor.csdnplus.bean.event.BlinkCommentSuccess;
import net.torrilor.csdnplus.bean.event.TopicBlinkRemoveEvent;
import net.torrilor.csdnplus.bean.event.TopicBlinkTopEvent;
import net.torrilor.csdnplus.bean.event.TopicDataEvent;
import net.torrilor.csdnplus.bean.gw.TopicFollowRequest;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinListAdapter;
import net.torrilor.csdnplus.utils.MarkUtils;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ApiClient;
import unnamed.BlinkPublisher;
import unnamed.BlinTracker;
import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.NetworkUtil;
import unnamed.ToastUtils2;
import unnamed.DensityConverter;
import unnamed.UserManager;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Acts as both refresh and load-more listener (registered in readIntent): onRefresh restarts the
 * cursor and onLoadMore continues it.
 */
@RouterUri(path = "/blink/topic")
@NBSInstrumented
public class TopicDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener{
    @ViewInject(R.id.layout_topic_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;
    @ViewInject(R.id.nest_sv)
    private NestedScrollView scrollView;
    @ViewInject(R.id.srl_container)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_bar_topic_title)
    private TextView barTitleView;
    @ViewInject(R.id.tv_bar_topic_num)
    private TextView barNumView;
    @ViewInject(R.id.tv_bottom_hint)
    private TextView bottomHintView;

    // 关注按钮
    @ViewInject(R.id.tv_topic_follow)
    private TextView followButton;
    @ViewInject(R.id.tv_topic_follow_num)
    private TextView followNumView;

    // 发 blink 悬浮按钮
    @ViewInject(R.id.layout_sent_blin)
    private ShadowLayout sentBlinLayout;
    @ViewInject(R.id.img_topic_head)
    private ImageView headImage;
    @ViewInject(R.id.tv_topic_title)
    private TextView titleView;
    @ViewInject(R.id.tv_topic_num)
    private TextView numView;
    @ViewInject(R.id.tv_topic_desc)
    private TextView descView;
    @ViewInject(R.id.recycle_topic_blink_list)
    private RecyclerView blinkRecycler;
    @ViewInject(R.id.rl_topic_info)
    private RelativeLayout topicInfoLayout;
    @ViewInject(R.id.comment_view)
    private CommentView commentView;
    @ResInject(id = R.string.tv_topic_blink_num, type = ResType.String)
    private String blinkNumFormat;
    @ResInject(id = R.string.topic_no_blink, type = ResType.String)
    private String noBlinkText;

    /**
     * -1 when the extra is missing; loadTopic and loadBlinks then return without sending any
     * request.
     */
    int topicId;
    private TopicBean topicBean;
    /**
     * Package-visible so FollowClickListener can pass it to toggleFollow. It is set from the
     * server in bindTopic and afterwards changed only by updateFollowState after a successful
     * reply.
     */
    boolean following;
    /**
     * Stays null until bindTopic runs, so follow taps do nothing before the topic detail has
     * loaded.
     */
    private TopicFollowRequest followRequest;
    // 话题作者
    private String topicOwner;
    String topicTitle;

    /**
     * The same instance is handed to the adapter on each first-page load. The top and remove event
     * handlers change it in place before notifying the adapter.
     */
    private List<Blin> blinkList;
    private BlinListAdapter blinkAdapter;
    private int pageSize = 10;
    /**
     * Empty means a first page that replaces the list, and "more" means a page appended to it.
     * bindBlinks also uses it to tell an empty topic apart from the end of the list.
     */
    private String loadType = "";
    /**
     * Cursor sent with each page request and replaced by next_msg_id from every non-empty page;
     * empty restarts from the first page.
     */
    private String nextMsgId = "";

    /**
     * Set by onBlinkCommentClick. The comment listener sends nothing while it is null, and uses
     * its id, category and position for the request and the success event.
     */
    private BlinkCommentClick clickedComment;
    /**
     * 0 until the first scroll, which keeps the tick handler idle; after that, the time of the
     * latest scroll change.
     */
    private long lastScrollTime = 0;
    /**
     * Started in initViews and interrupted in onDestroy.
     */
    private TickThread tickThread;
    private CommentFloatHandler scrollHandler;
    private static final int MSG_TICK = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }
    
    /**
     * Order matters here. readIntent sets topicId before loadTopic uses it, and initViews creates
     * scrollHandler before starting the thread that sends to it. Blinks are not requested here;
     * loadTopic asks for them once the topic arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe methods receive events only in
        // between.
        EventBusHelper.getInstance().register(this);
        readIntent();
        initStatusBar();
        initViews();
        loadTopic();
        bindListeners();

        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        if (tickThread != null) {
            // The tick thread leaves its loop when sleep throws InterruptedException. An interrupt
            // that arrives outside sleep stays flagged and makes the next sleep throw at once.
            tickThread.interrupt();
        }
    }

    /**
     * From API 21 the window draws under a transparent status bar, so the title bar is made taller
     * by the status bar height to keep its content below it. API 19 and 20 get a translucent bar
     * without the resize, and older versions are left unchanged.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Translucent状态
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            window.getDecorView().setSystemUiVisibility(flag);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int statusbarHeight= DensityConverter.getStatusBarHeight(this);
            ViewGroup.LayoutParams params=titleLayout.getLayoutParams();
            // Adds to the current height: for example, a 144 px bar with a 72 px status bar
            // becomes 216 px.
            params.height+=statusbarHeight;
            titleLayout.setLayoutParams(params);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //设置状态栏透明
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Handles a pin-to-top event. It checks event.pos first and uses it only if the blink there
     * has the matching id; otherwise it scans for the id. The found blink moves to index 0 and the
     * whole list is refreshed, since every row above its old place shifts down by one. An
     * out-of-range pos throws from get before the scan is reached, and the catch prints it with
     * the list unchanged.
     */
    @Subscribe
    public void topTopic(TopicBlinkTopEvent event) {
        if (event.isTop){
            //置顶 移到列表最上
            try {
                if (blinkList!=null && blinkList.size()>0&&blinkList.get(event.pos)!=null){
                    if (blinkList.get(event.pos).id==event.blinkId){
                        Blin removeTop=blinkList.remove(event.pos);
                        blinkList.add(0,removeTop);
                        if (blinkAdapter!=null){
                            blinkAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Fallback when the row has moved since the event was posted: the first
                        // matching id is taken, then the loop stops.
                        for (int i = 0; i < blinkList.size(); i++) {
                            if (blinkList.get(i).id==event.blinkId){
                                Blin removeTop=blinkList.remove(i);
                                blinkList.add(0,removeTop);
                                if (blinkAdapter!=null){
                                    blinkAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Uses the same lookup as topTopic, but removes the row and notifies only its index, so the
     * adapter can animate a single removal. If no id matches, nothing is removed.
     */
    @Subscribe
    public void removeTopic(TopicBlinkRemoveEvent event) {
            //删除
        try {
            if (blinkList!=null && blinkList.size()>0&&blinkList.get(event.pos)!=null){
                if (blinkList.get(event.pos).id==event.blinkId){
                    blinkList.remove(event.pos);
                    if (blinkAdapter!=null){
                        blinkAdapter.notifyItemRemoved(event.pos);
                    }
                }else{
                    for (int i = 0; i < blinkList.size(); i++) {
                        if (blinkList.get(i).id==event.blinkId){
                            blinkList.remove(i);
                            if (blinkAdapter!=null){
                                blinkAdapter.notifyItemRemoved(i);
                            }
                            break;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        // Every scroll change stamps lastScrollTime for the tick handler, and shows the bar title
        // and count once the page has left the top.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                lastScrollTime=System.currentTimeMillis();
                if (scrollY>0){
                    barTitleView.setVisibility(View.VISIBLE);
                    barNumView.setVisibility(View.VISIBLE);
                }else{
                    barTitleView.setVisibility(View.GONE);
                    barNumView.setVisibility(View.GONE);
                }
                // Moving up or not moving (delta <= 0) asks to show the publish button, and moving
                // down asks to hide it. From 300 to 340 the delta is 40, so the button hides.
                toggleSentBlinButton(scrollY -oldScrollY <= 0);
                Log.e("SCROLL_CHANGE", "oldScrollY："+oldScrollY+"==scrollY："+scrollY);
            }
        });

        // Retry reloads both topic and blinks. Since a successful loadTopic also calls loadBlinks,
        // one retry can request the blink page twice.
        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopic();
                loadBlinks();
            }
        });

        commentView.setOnCommentListener(new CommentView.CommentListener() {
            // The checks run in order: login, then a clicked blink to reply to, then non-empty
            // text. Each failed check returns before any request is sent.
            @Override
            public void onComment(CSDNEditText editText) {
                if (!LoginHelper.checkLogin(TopicDetailActivity.this)){
                    return;
                }
                if (clickedComment==null){
                    return;
                }
                if (editText.getText() == null || editText.getText().length() == 0) {
                    Toast.makeText(getBaseContext(), "评论不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                String comment = editText.getOriginText();
                BlinkPublisher.commentBlink(clickedComment.id, comment, new BlinkPublisher.PkApiCallback() {
                            @Override
                            public void onResponse(boolean isSuc, String response, JSONObject responseJson) {

                                // On success the BlinkCommentSuccess posted below also reaches
                                // onBlinkCommentSuccess in this activity, which raises that row's
                                // comment count.
                                if (isSuc) {
                                    if (clickedComment.mBlin!=null){
                                        // Tracking needs the blink object, so it is skipped when
                                        // the click event carried none.
                                        BlinTracker.blinEvent(clickedComment.mBlin,clickedComment.mBlin.type, "comment", null);
                                        BlinkAnalytics.reportBlinkAction(clickedComment.mBlin.id+"","评论blink");
                                    }
                                    AnalyticsHelper.uploadEvent(TopicDetailActivity.this, "comment_blink");
                                    AnalyticsHelper.uploadEvent(TopicDetailActivity.this, "send_blink_comment");
                                    ToastUtils2.show("评论成功");
                                    EventBusHelper.getInstance().post(new BlinkCommentSuccess(clickedComment.id, clickedComment.category, comment,clickedComment.position));
                                    // The box is cleared only after success, so a failed comment
                                    // keeps its text for another try.
                                    editText.setText("");

                                    MarkUtils.nameGuideType = MarkUtils.NameGuideType.COMMENT;
                                } else {
                                    ToastUtils2.show("评论失败");

                                }
                            }
                        }
                );
            }
        });

        // finish is wrapped in the click instrumentation pair, and both trackers record the tap
        // after finish is requested.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        sentBlinLayout.setOnClickListener(new PublishClickListener(this));

        // The listener throttles repeat taps and asks for login before calling toggleFollow with
        // the current following value.
        followButton.setOnClickListener(new FollowClickListener(this));
    }

    /**
     * follow is the current state, not the wanted one: false sends a follow request and true sends
     * an unfollow. The button and count change only when the reply carries code 200. Other replies
     * and network failures leave everything as it was.
     */
    final void toggleFollow(boolean follow) {
        if(followRequest == null) return;
        if (!follow) {
            // 关注
            ApiClient.getService().followTopic(followRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200) {
                        updateFollowState(true);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }
            });
        } else {
            ApiClient.getService().unfollowTopic(followRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200) {
                        updateFollowState(false);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Applies a confirmed change: stores the flag, reports a follow to analytics, relabels the
     * button, adjusts the cached count and announces the change through TopicDataEvent.
     */
    private void updateFollowState(boolean isFollow) {
        following = isFollow;
        if(following && topicBean!=null){
            BlinkAnalytics.reportTopicFollow(topicBean.getTitle());
        }
        followButton.setText(following ? "已关注" : "关注");
        if(topicBean != null) {
            topicBean.setFollow(following);
            // Follow adds one, and unfollow subtracts one but never goes below zero: 5 becomes 6
            // on follow, and 0 stays 0 on unfollow.
            topicBean.setFollow_count(following ? topicBean.getFollow_count() + 1 : topicBean.getFollow_count() > 0 ? topicBean.getFollow_count() - 1 : 0);
            followNumView.setText(topicBean.getFollow_count() + "人关注");
        }
        // Posted even when topicBean is null, carrying the topic id and the new state.
        EventBusHelper.getInstance().post(new TopicDataEvent(topicId, following));
    }

    /**
     * Only RESULT_OK (-1) and RESULT_CANCELED (0) are handled; any other result code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == -1){
            // 2000：选择 @ 用户返回
            if(requestCode == 2000) {
                // The picked name is inserted at the comment box's cursor, replacing any selected
                // text.
                if (data != null && data.getStringExtra("resultAt") != null) {
                    String name = data.getStringExtra("resultAt");
                    if (!StringUtils.isEmpty(name)) {
                        CSDNEditText editText = commentView.getEditText();
                        Editable editable = editText.getText();
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        if (commentView.getIsAt()) {
                            // When the box reports an @ trigger and the character just before the
                            // cursor is @, the replacement starts one position earlier, so the
                            // name takes the place of that @. For example, with text "hi @" and
                            // the cursor at 4, range 3..4 is replaced.
                            if (start > 0 && editable.subSequence(start - 1, start) != null && "@".equals(editable.subSequence(start - 1, start).toString())) {
                                editable.replace(start - 1, end, name);
                            } else {
                                editable.replace(start, end, name);
                            }
                        } else {
                            editable.replace(start, end, name);
                        }
                        // Shows the comment input again after the name is inserted.
                        commentView.showCommentDelayed();
                    }
                }
            } else if (requestCode == 1024) {
                // 1024：发布 blink 返回，重新加载列表
                loadType = "";
                // With loadType already cleared, emptying the cursor makes loadBlinks fetch and
                // replace the first page.
                nextMsgId = "";
                loadBlinks();
            }
        }else if(resultCode == 0){
            // 取消
            if(requestCode == 2000) {
                // Picker cancelled: shows the comment input again without inserting anything.
                commentView.showCommentDelayed();
            }
        }

    }

    private void readIntent() {
        topicId = getIntent().getIntExtra("topicId", -1);
        // Registered here, so pull-to-refresh and load-more reach this activity's onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Shows loading or no-network in the empty view first; the network result replaces it later.
     */
    private void initViews() {
        AnalyticsHelper.uploadEvent(this, "topic_detail");
        commentView.setShowFuncFoot(false);
        if (NetworkUtil.isConnected(this)) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
        blinkRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        blinkRecycler.setHasFixedSize(false);
        // The list sits inside the NestedScrollView, so the outer view does the scrolling and
        // fires the scroll listener.
        blinkRecycler.setNestedScrollingEnabled(false);
        emptyView.setNoDataDesc(noBlinkText);
        emptyView.setOnRefreshEnable(false);

        // Created here on the main thread, so its messages are handled there and may touch views.
        // It has to exist before the tick thread starts sending to it.
        scrollHandler=new CommentFloatHandler();

        tickThread=new TickThread();
        tickThread.start();
    }

    /**
     * Success with data binds the header and then requests blinks. A non-200 code or null data
     * changes nothing on screen; only a transport failure shows the no-network view.
     */
    private void loadTopic() {
        if(topicId == -1) {
            return;
        }
        ApiClient.getService().getTopicDetail(topicId).enqueue(new ApiCallback<ResponseResult<TopicBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TopicBean>> call, ApiResponse<ResponseResult<TopicBean>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        TopicBean data = response.body().getData();
                        topicBean = data;
                        bindTopic(topicBean);
                        loadBlinks();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TopicBean>> call, Throwable t) {
                emptyView.showNoNetwork();
            }
        });
    }

    private void bindTopic(TopicBean data) {
        if(data == null) {
            return;
        }
        // Created only here, and this is what makes follow taps take effect.
        followRequest = new TopicFollowRequest(topicId);
        following = data.isFollow();
        followButton.setText(following ? "已关注": "关注");
        followNumView.setText(data.getFollow_count() + "人关注");

        topicOwner = data.getOwner();
        topicTitle = data.getTitle();
        barTitleView.setText(topicTitle);
        titleView.setText(topicTitle);
        // The count is joined to the format string by plain concatenation, not by formatting.
        barNumView.setText(data.getCount()+blinkNumFormat);
        numView.setText(data.getCount()+blinkNumFormat);
        descView.setText(data.getDesc());
        BlinkAnalytics.reportTopicDetail(topicTitle,data.getCount());
        // Skips the image when the activity is finishing or destroyed, since Glide.with ties the
        // request to this activity.
        if (!isDestroy(this)) {
            // Loads the head image as a bitmap with no disk or memory caching. The current
            // drawable, or white if there is none, serves as placeholder so a reload does not
            // blank it.
            Glide.with(this)
                    .asBitmap()
                    .apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(headImage.getDrawable() == null ? new ColorDrawable(Color.WHITE) : headImage.getDrawable()))
                    .addListener(new RequestListener() {
                        // Returning false lets Glide handle the failure in its usual way.
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                            return false;
                        }

                        public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
                            return applyPalette((Bitmap) resource, o, target, dataSource, b);
                        }

                        // Palette runs asynchronously and only on API 23 and up, so older versions
                        // keep the existing background. Returning false lets Glide still set the
                        // bitmap into headImage.
                        public boolean applyPalette(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(@NonNull Palette palette) {
                                        int defaultColor = 0xFFFFFFFF;
                                        int mutedColor = palette.getDarkMutedColor(defaultColor);
                                        // Fallback chain: the dominant color, else the dark muted
                                        // color, else opaque white. The same color fills both the
                                        // info area and the title bar so they match.
                                        int color = palette.getDominantColor(mutedColor);
                                        topicInfoLayout.setBackgroundColor(color);
                                        titleLayout.setBackgroundColor(color);
                                    }
                                });
                            }
                            return false;
                        }
                    })
                    .load(ImageLoader.getInstance().buildGlideUrl(data.getPic()))
                    .into(headImage);
        }
    }

    /**
     * Requests one page with the current loadType and nextMsgId, so callers set both before
     * calling.
     */
    private void loadBlinks() {
        if(topicId == -1) {
            return;
        }
        BlinkPublisher.getTopicBlinks(topicId, pageSize, loadType, nextMsgId, new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean isSuc, String response, JSONObject responseJson) {
                if (isSuc) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<TopicBinkBean>>() {
                    }.getType();
                    // The raw response is parsed with a TypeToken so Gson keeps the generic
                    // TopicBinkBean type.
                    ResponseResult<TopicBinkBean> result = (ResponseResult<TopicBinkBean>) NBSGsonInstrumentation.fromJson(gson, response, type);
                    if (result != null && result.getData() != null) {
                        TopicBinkBean data = result.getData();
                        bindBlinks(data);
                    }
                }
                // Both indicators are stopped on every reply, success or not.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });
    }

    /**
     * An empty or missing page stops load-more: on a first page it shows the no-data view, and on
     * a later page the end-of-list hint. A non-empty page re-enables load-more, creates the
     * adapter once, stores the next cursor, and then either appends or replaces.
     */
    private void bindBlinks(TopicBinkBean data) {
        if (data == null ||data.getList() == null || data.getList().size() == 0 ) {
            refreshLayout.setEnableLoadMore(false);
            if(StringUtils.isEmpty(loadType)) {
                bottomHintView.setVisibility(View.GONE);
                emptyView.showNoData();
            }else{
                bottomHintView.setVisibility(View.VISIBLE);
            }

        } else {
            bottomHintView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
            if(blinkAdapter==null){
                // Built once with category "blink_topic", the same string onBlinkCommentClick
                // matches, then given the topic owner and id.
                blinkAdapter = new BlinListAdapter(this,"blink_topic");
                blinkAdapter.setOwner(topicOwner);
                blinkAdapter.setTopicId(topicId);
                blinkRecycler.setAdapter(blinkAdapter);
            }
            if (data.getList().size() > 0) {
                // Stored before binding, so the next onLoadMore continues after this page.
                nextMsgId = String.valueOf(data.getNext_msg_id());
                if(!StringUtils.isEmpty(loadType)) {
                    blinkAdapter.addData(data.getList());
                } else {
                    // Reuses one list instance, so the adapter and the top/remove handlers keep
                    // sharing it.
                    if(blinkList==null){
                        blinkList=new ArrayList<>();
                    }else{
                        blinkList.clear();
                    }
                    blinkList.addAll(data.getList());
                    blinkAdapter.setData(blinkList);
                }
            }
            // Any data hides the empty view, including the loading state that initViews showed.
            emptyView.setVisibility(View.GONE);

        }
    }

    /**
     * Pull to refresh: clearing both fields makes loadBlinks fetch and replace the first page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadType = "";
        nextMsgId = "";
        loadBlinks();
    }

    /**
     * Keeps nextMsgId from the last page, so the request continues from there and the result is
     * appended.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadType = "more";
        loadBlinks();
    }

    /**
     * Set while a 250 ms animation of the publish button runs, and checked by
     * toggleSentBlinButton.
     */
    private boolean animating = false;

    private boolean sentBlinVisible = true;

    /**
     * Called on every scroll change. Calls that arrive while an animation runs are dropped, and
     * the next scroll event after it ends decides again.
     */
    public void toggleSentBlinButton(boolean visible) {
        if(animating) return;
        if(sentBlinLayout == null) return;
        if (visible) {
            sentBlinLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding keeps the view laid out until the 250 ms shrink-and-fade is over, then sets
            // GONE. Showing sets VISIBLE first so the grow animation can be seen.
            sentBlinLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sentBlinLayout.setVisibility(View.GONE);
                }
            }, 250);
        }
        // Animates scale and alpha between 0 and 1 over 250 ms, the same length as the hide delay;
        // the listener maintains the animating guard.
        sentBlinLayout.animate()
                .scaleX(visible ? 1 : 0)
                .scaleY(visible ? 1 : 0)
                .alpha(visible ? 1 : 0)
                .setDuration(250)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(animatorListener)
                .start();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        // Sets the guard and flips sentBlinVisible each time an animation starts.
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
            sentBlinVisible = !sentBlinVisible;
        }

        // Clears the guard so later scroll events can animate again.
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Applies a successful comment to its row only when the user is logged in and the row at
     * event.position still holds the same blink id. It then stores the text as localComment, adds
     * one to commentNum and refreshes that row alone. A position past the end of the data returns
     * early.
     */
    @Subscribe
    public void onBlinkCommentSuccess(BlinkCommentSuccess event) {
        if (!UserManager.isLoggedIn()) {
            return;
        }

        if (event == null) {
            return;
        }
        if (blinkAdapter == null || blinkAdapter.getData() == null) {
            return;
        }
        if (event.position >= blinkAdapter.getData().size()) {
            return;
        }
        try {
            if (((Blin) blinkAdapter.getData().get(event.position)).id != event.id) {
                return;
            }
            ((Blin) blinkAdapter.getData().get(event.position)).localComment = event.content;
            ((Blin) blinkAdapter.getData().get(event.position)).commentNum++;
            blinkAdapter.notifyItemChanged(event.position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only clicks from this screen's adapter category: the event becomes the reply target
     * and the comment input opens.
     */
    @Subscribe
    public void onBlinkCommentClick(BlinkCommentClick event) {
        if ("blink_topic".equals(event.category)) {
            clickedComment = event;
            if (this.commentView != null) {
                this.commentView.showCommentInput();
            }
        }
    }

    /**
     * Builds a new MSG_TICK message about once a second until interrupted, and keeps running while
     * the activity is paused or stopped.
     */
    class TickThread extends Thread{
        @Override
        public void run() {
            while (true){
                try{
                    Thread.sleep(1000);
                    Message msg=new Message();
                    msg.what=MSG_TICK;
                    scrollHandler.sendMessage(msg);
                }catch (InterruptedException e){
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Runs on the main thread. On each tick, once scrolling has paused for about five seconds, it
     * picks the blink that is best in view and sets its showCommentFloat flag.
     */
    @SuppressLint("HandlerLeak")
    class CommentFloatHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what==MSG_TICK){
                if (lastScrollTime==0){
                    return;
                }
                // 停止滚动 5 秒后才处理
                if ((System.currentTimeMillis() - lastScrollTime) / 1000 != 5) {
                    // Elapsed time is cut to whole seconds, so only ticks 5000 to 5999 ms after
                    // the last scroll go on: 5.3 s gives 5 and proceeds, while 6.3 s gives 6 and
                    // returns. With one tick per second, a pause normally passes this check on a
                    // single tick.
                    return;
                }
                LinearLayoutManager layoutManager= (LinearLayoutManager) blinkRecycler.getLayoutManager();
                if (layoutManager==null){
                    return;
                }
                // Starts from the first visible row; with exactly one child on screen, that row is
                // used as is.
                int findPosition=layoutManager.findFirstVisibleItemPosition();
                //仅有一项显示时直接使用该项
                if (layoutManager.getChildCount()!=1){
                    //判断前二项是否有合适显示的
                    View firstChildView=layoutManager.findViewByPosition(findPosition);
                    View secondChildView=layoutManager.findViewByPosition(findPosition+1);
                    float firstItemY=0;
                    float secondItemY=0;
                    // If either view is missing, both Y values stay 0. Since 0 plus the margin is
                    // not negative, the first row is kept.
                    if (firstChildView!=null&&secondChildView!=null){
                        firstItemY=firstChildView.getY();
                        secondItemY=secondChildView.getY();
                    }
                    //第一项已滚出且第二项在列表上部五分之三以内时，使用第二项
                    if(!(firstItemY+ DensityUtils.dp2px(60.0F)>=0) && !(secondItemY>blinkRecycler.getHeight()/5*3)){
                        findPosition=findPosition+1;
                    }
                }
                // Only logged-in users get the float, and the index must still lie inside the
                // adapter's data; only that row is refreshed.
                if(UserManager.isLoggedIn() && blinkAdapter!=null&&blinkAdapter.getData()!=null&&findPosition<blinkAdapter.getData().size()){
                    ((Blin) blinkAdapter.getData().get(findPosition)).showCommentFloat=  true;
                    blinkAdapter.notifyItemChanged(findPosition);
                }
            }
        }
    }

    /**
     * isDestroyed exists from API 17, so older versions check only null and isFinishing.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Reports the key press to the instrumentation agent, then handles it normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit traceUnit;

    /**
     * The lifecycle overrides from here on wrap the super call in instrumentation reports; onStop
     * reports only before its super call.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }
}
