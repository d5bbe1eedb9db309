/*
 * Shows one blink topic page: the topic id comes from the launching intent, a feed fragment
 * filtered by that id fills the content area, and topic details fetched asynchronously fill the
 * header. onCreate must call parseIntent before initView and the PageTrace, since both read
 * activityId; initStatusBar then sizes the header and computes the heights the app-bar offset
 * listener from initListener compares against. Post events from EventBus insert new blinks into
 * the feed, and pull-to-refresh is handed to the fragment, which calls finishRefresh back to stop
 * the spinner.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.dataviews.BlinkUploadPicView;
import net.torrilor.csdnplus.fragment.blin.BlinkFeedV2Fragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkPostManager;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.RefreshFinishCallback;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/blink/activity_blinklist")
public class BlinkTopicActivity extends BaseActivity implements RefreshFinishCallback {

    public ImageView topicBgImage;
    public RelativeLayout topicTitleView;
    public ImageView backButton;
    public TextView toolbarTitle;
    public SmartRefreshLayout refreshLayout;
    public AppBarLayout appBar;
    public View titleBgView;
    public RoundLinearLayout publishLayout;
    /**
     * Header looks; scrollState records which one is applied so the expanded and collapsed styling
     * runs once per change instead of on every offset callback.
     */
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_TRANSITION = 2;
    public int scrollState = STATE_EXPANDED;
    public ActiveInfoBean activeInfo;
    /**
     * Placeholder only; initStatusBar overwrites it with 9/16 of the screen width.
     */
    public float expandedHeight = 156f;
    /**
     * Becomes expandedHeight minus the status bar height; half of it is the span over which the
     * title background fades in.
     */
    public float collapsedHeight = 156f;
    public TextView topicTitle;
    public RoundImageView coverImage;
    public TextView topicDesc;
    public TextView topicData;
    /**
     * Stays -1 unless the intent carries an id; it is sent to the API, the fragment and the page
     * trace.
     */
    public int activityId = -1;
    public String activityName = "";

    public BlinkFeedV2Fragment feedFragment;
    public BlinkUploadPicView uploadPicView;
    /**
     * 16dp in pixels, set in initView; offsets below it count as fully expanded.
     */
    public float collapseThreshold;
    public long lastUpdateTime = -1L;


    /**
     * When both extras are present, "activity" wins because it is read last; "activityName" is
     * only taken with "id".
     */
    public final void parseIntent() {
        if (getIntent() != null && getIntent().hasExtra("id")) {
            activityId = Integer.parseInt(getIntent().getStringExtra("id"));
            activityName = getIntent().getStringExtra("activityName");
        }
        if (getIntent().hasExtra("activity")) {
            activityId = Integer.parseInt(getIntent().getStringExtra("activity"));
        }
    }


    /**
     * Fetches topic details asynchronously; only a response whose body has data stores activeInfo
     * and fills the header, and a failure changes nothing.
     */
    public final void loadTopicInfo() {
        ApiClient.getService().getActiveInfo(activityId).enqueue(new ApiCallback<ResponseResult<ActiveInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ActiveInfoBean>> call, ApiResponse<ResponseResult<ActiveInfoBean>> response) {
                if (response.body() != null && response.body().data != null) {
                    activeInfo = response.body().data;
                    // Images load only for a non-empty URL and a live activity, since Glide cannot
                    // start a load for a finishing or destroyed activity.
                    if (StringUtils2.isNotEmpty(activeInfo.pictureUrl)
                            && !BlinkTopicActivity.this.isFinishing() && !BlinkTopicActivity.this.isDestroyed()) {
                        // The same picture is used twice: blurred as the full-width background and
                        // unblurred in the cover thumbnail.
                        ImageLoader2.getInstance().loadImage(BlinkTopicActivity.this, activeInfo.pictureUrl, topicBgImage,
                                new RequestOptions().dontAnimate().dontTransform().transform(new BlurTransformation(25, 14)));
                        Glide.with(BlinkTopicActivity.this).load(ImageLoader2.getInstance().formatUrl(activeInfo.pictureUrl)).into(coverImage);
                    }
                    toolbarTitle.setText(activeInfo.title);
                    topicTitle.setText(activeInfo.title);
                    topicDesc.setText(activeInfo.description);
                    // Heat is shown as the participant count and joinNum as the post count.
                    topicData.setText(activeInfo.getHeat() + "人参与 · " + activeInfo.getJoinNum() + "条动态");
                }

            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ActiveInfoBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_topic;
    }

    public final void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        publishLayout.setOnClickListener(new PublishClickListener(this));

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float absOffset = Math.abs(verticalOffset);
                // Example: a 1080px-wide screen gives expandedHeight 607.5; with a 63px status bar
                // collapsedHeight is 544.5, and at density 3 the threshold is 48. Offsets under 48
                // are expanded, 48 up to 320.25 are transition, and 320.25 or more are collapsed.
                if (absOffset < (collapsedHeight / 2 + collapseThreshold)) {
                    // 展开状态（或正在过渡中但未达到完全折叠）
                    if (absOffset < collapseThreshold) {
                        // 展开状态
                        if (scrollState != STATE_EXPANDED) {
                            scrollState = STATE_EXPANDED;
                            StatusBarUtils.setStatusBarColor(BlinkTopicActivity.this, Color.parseColor("#00000000"), false);
                            titleBgView.setAlpha(0f);
                            // 更改顶栏
                            backButton.setImageResource(R.drawable.ic_home_back_n_b);
                            toolbarTitle.setVisibility(View.GONE);
                        }
                    } else {
                        // 过渡状态 - 根据滚动距离更新透明度
                        scrollState = STATE_TRANSITION;
                        // Continuing the example, an offset of 184 gives (184 - 48) / 272.25 ≈ 0.5
                        // alpha.
                        float progress = (absOffset - collapseThreshold) / (collapsedHeight / 2);
                        titleBgView.setAlpha(progress);
                    }
                } else {
                    // 折叠状态
                    if (scrollState != STATE_COLLAPSED) {
                        scrollState = STATE_COLLAPSED;
                        // Only day mode swaps the back icon to the _w drawable; in night mode the
                        // icon is left as it was.
                        if (CSDNApp.isDayMode) {
                            backButton.setImageResource(R.drawable.ic_home_back_n_w);
                            StatusBarUtils.setStatusBarColor(BlinkTopicActivity.this, Color.parseColor("#00000000"), true);
                        } else {
                            StatusBarUtils.setStatusBarColor(BlinkTopicActivity.this, Color.parseColor("#00000000"), false);
                        }
                        toolbarTitle.setVisibility(View.VISIBLE);
                        titleBgView.setAlpha(1f);
                    }
                }
            }
        });

        topicBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until loadTopicInfo has set activeInfo with a non-empty
                // activityUrl.
                if (activeInfo != null && StringUtils2.isNotEmpty(activeInfo.activityUrl)) {
                    DeepLinkRouter.route(BlinkTopicActivity.this, activeInfo.activityUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (feedFragment != null) {
                    // The fragment reloads itself and reports back through finishRefresh, which
                    // stops the refresh spinner.
                    feedFragment.scrollToTopAndRefresh(false);
                }
            }
        });


    }

    public final void initStatusBar() {
        StatusBarUtils.setImmersive(this, true, topicTitleView);
        ViewGroup.LayoutParams params = topicBgImage.getLayoutParams();
        // The header keeps a 16:9 ratio to the screen width.
        expandedHeight = 9 * DensityUtils4.getScreenWidth(this) / 16f;
        collapsedHeight = expandedHeight - StatusBarUtils.getStatusBarHeight(this);
        params.height = (int) expandedHeight;
    }

    public final void initView() {
        uploadPicView = findViewById(R.id.view_blink_upload_pic);
        // Later steps use the views found here, so this runs before initStatusBar and
        // initListener.
        collapseThreshold = DensityUtils4.dp2px(16);
        publishLayout = findViewById(R.id.ll_blink_publish);
        appBar = findViewById(R.id.appbar);
        topicBgImage = findViewById(R.id.img_blink_topic_bg);
        topicTitleView = findViewById(R.id.view_topic_title);
        backButton = findViewById(R.id.img_blink_topic_back);
        toolbarTitle = findViewById(R.id.tv_blink_topic_title);
        titleBgView = findViewById(R.id.view_blink_topic_title_bg);
        coverImage = findViewById(R.id.img_cover);
        topicTitle = findViewById(R.id.tv_topic_title);
        topicDesc = findViewById(R.id.tv_topic_desc);
        topicData = findViewById(R.id.tv_topic_data);
        refreshLayout = findViewById(R.id.refresh_blink_topic);
        // Only pull-to-refresh is used; paging is left to the feed fragment.
        refreshLayout.setEnableLoadMore(false);

        feedFragment = new BlinkFeedV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "blink_from_topic");
        // The fragment reads these arguments to show only posts of this topic, which is why
        // activityId must already be parsed.
        bundle.putInt("blink_topic_id", activityId);
        feedFragment.setArguments(bundle);
        feedFragment.setRefreshHelper(BlinkTopicActivity.this);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.vp_topic_content, feedFragment);
            // Tolerates a commit after state was saved; if the transaction throws, the page shows
            // without a feed.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Called last so the callback finds every header view already bound.
        loadTopicInfo();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; the topic name comes from the intent first, then from
        // the loaded title, and is left out if neither exists.
        if (requestCode == 1001024) {
            if (data != null) {
                Map<String, Object> extInfo = new HashMap<>();
                extInfo.put("activityId", activityId);
                if (StringUtils2.isNotEmpty(activityName)) {
                    extInfo.put("activityName", activityName + "");
                } else {
                    if (activeInfo != null) {
                        extInfo.put("activityName", activeInfo.title);
                    }
                }
                BlinkPostManager.routeWithSelection(this, data, extInfo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it the activity would leak through the
        // default bus.
        EventBus.getDefault().register(this);
        parseIntent();
        current = new PageTrace("blink.activity_blinklist", "app.torrilor.net/blink/activity_blinklist?id=" + activityId);
        initView();
        initStatusBar();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the fragment it is hidden while paused and visible again in onResume.
        if (feedFragment != null) feedFragment.setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedFragment != null) feedFragment.setUserVisibleHint(true);
    }

    /**
     * Runs on the main thread; the upload progress view starts only when this screen is on top,
     * and a posted blink gets status 2 before being inserted into the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent event) {
        if (null == event || feedFragment == null) return;
        if (event.showUploading
                && CSDNUtils.getTopActivityClassName().equals(BlinkTopicActivity.class.getName())
        ) {
            uploadPicView.startUpload();
        }
        if (event.getBlinkBean() != null) {
            event.getBlinkBean().status = 2;
            feedFragment.insert(event.getBlinkBean());
        }
    }

    @Override
    public void finishRefresh() {
        // Invoked by the feed fragment registered through setRefreshHelper.
        refreshLayout.finishRefresh();
    }
}
