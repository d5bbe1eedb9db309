/*
 * Full-screen vertical video feed: a paged RecyclerView shows one video per screen, starting with
 * the video given to open, and appends more videos from the network when the user nears the end or
 * pulls up the footer. Callers run open first to store the origin video and set up the rate and
 * danmaku holders, then enterFullScreen, which reads that stored video, sets the window to full
 * screen, rebuilds the list and starts playback; exitFullScreen undoes the window flags and
 * pauses. Page changes move the PlaybackController and post refresh and statistics events. A
 * LockScreen event from the EventBus turns list scrolling and auto load more on or off.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.LandVideoAdapter;
import net.torrilor.csdnplus.bean.HsVideoData;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.bean.HsVideoRequestEntity;
import net.torrilor.csdnplus.bean.HsVideoRequestExt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LockScreen;
import net.torrilor.csdnplus.module.blinkVideo.adapter.BlinkVideoRefreshFooter;
import net.torrilor.csdnplus.module.blinkVideo.adapter.RecyclerViewPageChangeListenerHelper;
import net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput.HuoshanDanmakuLandInputHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.rate.holder.HuoshanLandRateHolder;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.PlaybackController;
import unnamed.ApiClient;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import unnamed.RefreshEvent;
import retrofit2.Callback;
import unnamed.ToastUtils;
import unnamed.DeviceUtils;
import unnamed.StatisticsUtils;
import unnamed.ConfigUtils;
import unnamed.RefreshLayout;
import unnamed.PlayStats;
import retrofit2.Response;

public class FullScreenPlayView extends LinearLayout {

    private View rootView;
    public RelativeLayout fullscreenLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    private BaseActivity activity;

    private String videoId;
    private HsVideoExtend originDetail;
    public HsVideoExtend currentDetail;
    private HuoshanDanmakuLandInputHolder danmakuInputHolder;
    private HuoshanLandRateHolder rateHolder;
    public long originGroupId;
    public String originTitle;

    private PlaybackController playController;

    /**
     * Static, so it is shared by every instance; only enterFullScreen and exitFullScreen change
     * it.
     */
    public static boolean isFullScreen = false;

    public RelativeLayout guideLayout;//引导蒙层
    public LottieAnimationView guideAnimation;//引导动画

    /**
     * Index of the page on screen; enterFullScreen resets it to 0 and onPageSelected updates it on
     * each page change.
     */
    private int currentPosition;

    private LandVideoAdapter adapter;
    /**
     * Kept so open and the LockScreen handler can switch list scrolling on and off.
     */
    private ScrollLinearLayoutManager layoutManager;

    private Context context;
    /**
     * Each constructor stores the context before initViews, because inflation and the layout
     * manager both read this field.
     */
    public FullScreenPlayView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FullScreenPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FullScreenPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * Reports scroll states and page changes of the snapped list to the listener built in
     * initRecyclerView.
     */
    private RecyclerViewPageChangeListenerHelper pageChangeHelper;
    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Stops the list from passing its scrolls on to nested-scrolling parents such as the
        // refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        // PagerSnapHelper settles each fling on exactly one item, so each list position is one
        // full-screen video.
        final SnapHelper pageSnapHelper = new PagerSnapHelper() ;
        pageSnapHelper.attachToRecyclerView(recyclerView);
        pageChangeHelper = new RecyclerViewPageChangeListenerHelper(pageSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Playback resumes only once the list is idle, and pauses while it is being
                // dragged or is settling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){ //视频再次播放
                    playController.resume();
                } else{
                    playController.pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                playController.playAt(position);
                // Items are read from adapter, which is only created in enterFullScreen, so page
                // callbacks rely on that method having run.
                EventBus.getDefault().post(new RefreshEvent("type.refresh",adapter.getItems().get(position).group_id,originGroupId,adapter.getItems().get(position).video_id,adapter.getItems().get(position).title,false));
                PlayStats.recordPlay(originGroupId+"",adapter.getItems().get(position).group_id+"");
                StatisticsUtils.trackVideoShow(String.format("%s", adapter.getItems().get(position).group_id),adapter.getItems().get(position).title,originTitle);
                currentDetail = adapter.getItems().get(currentPosition);
                //如果滑到到倒数第二个视频，就加载下一页
                if(adapter!=null && position==adapter.getItemCount()-2){
                    requestVideos(true);
                }
                // The first page change dismisses a guide that is still showing and records it as
                // shown, just as hideGuide does.
                if(!ConfigUtils.isFullVideoGuideShown()){
                    guideAnimation.cancelAnimation();
                    guideLayout.setVisibility(GONE);
                    ConfigUtils.setFullVideoGuideShown(true);
                }
            }
        });
        recyclerView.addOnScrollListener(pageChangeHelper);
        // Created here during construction, so layoutManager exists before open or the LockScreen
        // handler use it.
        layoutManager = new ScrollLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The controller is created only once and keeps using this RecyclerView across open and
        // exit cycles.
        if(playController == null) {
            playController = new PlaybackController(recyclerView);
        }
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // The last of these calls wins, so over-scroll drag ends up disabled.
        refreshLayout.setEnableOverScrollDrag(false);
        //刷新监听
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> onRefresh(refreshLayout));
        refreshLayout.setRefreshFooter(new BlinkVideoRefreshFooter(context));
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        // Registered once at construction and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        // Inflating with this view as root attaches the layout as its children and returns this
        // view, so rootView is this FullScreenPlayView.
        rootView = LayoutInflater.from(context).inflate(R.layout.full_screen_play_view,this);
        //初始化网络视频列表
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.layout_land_video_refresh);
        fullscreenLayout = (RelativeLayout) rootView.findViewById(R.id.layout_huoshan_video_detail_fullscreen);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_land_video);
        guideAnimation = rootView.findViewById(R.id.view_full_video_guide_animation);
        guideLayout = rootView.findViewById(R.id.view_full_video_guide);
        // Runs after the lookups above, because initRecyclerView configures recyclerView and
        // refreshLayout.
        initRecyclerView();
    }



    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // User-started loads pass false, so a failed or empty result shows the network toast.
        requestVideos(false);
    }

    /**
     * 获取视频列表
     */
    private void requestVideos(boolean isAuto) {

        // Requests a page of 20 videos, sending device id, OS release, platform, brand and model,
        // with videoId as the origin id.
        HsVideoRequestEntity hsVideoRequestEntity = new HsVideoRequestEntity(new HsVideoRequestExt(DeviceUtils.getDeviceId(), Build.VERSION.RELEASE, "Android", Build.BRAND,Build.MODEL),20);
        hsVideoRequestEntity.setOriginId(videoId);
        Call<ResponseResult<HsVideoData>> call = ApiClient.getService().getHsVideoList(hsVideoRequestEntity);
        // The result arrives asynchronously; each outcome ends in finishRefresh, so the load-more
        // footer always stops.
        call.enqueue(new Callback<ResponseResult<HsVideoData>>() {
            @Override
            public void onResponse(Call<ResponseResult<HsVideoData>> call, Response<ResponseResult<HsVideoData>> response) {
                // Only a non-empty item list is appended; a missing body, data or list, or an
                // empty list, is handled the same as a failed call.
                if(response.body()!=null && response.body().getData()!=null && response.body().getData().items!=null && response.body().getData().items.size()>0){
                    List<HsVideoExtend> list = new ArrayList<>();
                    for(HsVideoItem hsVideoItem : response.body().getData().items){
                        // Each item is reduced to its extend object, which is the type the adapter
                        // holds.
                        list.add(hsVideoItem.extend);
                    }
                    adapter.addItems(list);
                    finishRefresh();
                }else{
                    finishRefresh(isAuto);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HsVideoData>> call, Throwable throwable) {
                finishRefresh(isAuto);
            }
        });
    }

    /**
     * 结束刷新和加载更多
     */
    private void finishRefresh(boolean isAuto){
        // A toast only appears for loads the user started, not for the automatic ones from
        // enterFullScreen or the second-to-last page.
        if (!isAuto) {
            ToastUtils.show("网络不可用，请检查网络设置");
        }
        finishRefresh();
    }

    /**
     * 结束刷新和加载更多
     */
    private void finishRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen(){
        isFullScreen = false;
        if(activity!=null) {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the other window flags, undoing what
            // enterFullScreen set.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Hides this whole view, which is the same view enterFullScreen made visible through
        // rootView.
        this.setVisibility(View.GONE);
        if(playController!=null) {
            playController.pause();
        }
    }

    /**
     * 打开全屏视频详情页
     */
    public void open(BaseActivity activity, long originGroupId, String originTitle, String videoId, String eguanType, HsVideoExtend hsVideoExtend) {
        this.activity = activity;
        this.videoId = videoId;
        this.originGroupId = originGroupId;
        this.originTitle = originTitle;
        this.originDetail = hsVideoExtend;
        this.currentDetail = hsVideoExtend;

        // Both holders are created and registered with the activity only on the first open; later
        // calls reuse them, so only the first call's eguanType reaches the danmaku holder.
        if (rateHolder == null) {
            this.rateHolder = new HuoshanLandRateHolder(activity, rootView);
            activity.addHolder(rateHolder);
        }

        //初始化弹幕输入框

        if (danmakuInputHolder == null) {
            danmakuInputHolder = new HuoshanDanmakuLandInputHolder(activity, eguanType);
            activity.addHolder(danmakuInputHolder);
            danmakuInputHolder.initListeners();
        }
        // Runs on every open, so the danmaku input always refers to the newly opened video.
        danmakuInputHolder.setVideoExtend(hsVideoExtend);

        StatisticsUtils.trackVideoShow(String.format("%s", originGroupId), originTitle, originTitle);

        // Re-enables scrolling, auto load more and the footer, which a LockScreen lock may have
        // turned off.
        layoutManager.setScrollEnabled(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.getRefreshFooter().getView().setVisibility(VISIBLE);
    }

    /**
     * 进入全屏
     */
    public void enterFullScreen(){
        isFullScreen = true;
        // Each entry restarts at the origin video, which sits at index 0.
        currentPosition = 0;
        if(activity!=null) {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attr);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        rootView.setVisibility(View.VISIBLE);
        fullscreenLayout.setVisibility(View.VISIBLE);
        // A new adapter for each entry drops the previous session's list; it starts with only the
        // origin video, and more are appended by requestVideos.
        adapter = new LandVideoAdapter(originGroupId, originDetail.group_id_str, activity);
        recyclerView.setAdapter(adapter);
        List<HsVideoExtend> list = new ArrayList<>();
        list.add(originDetail);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // Starts playing index 0 after a 200 ms delay instead of at once; the null check covers a
        // controller that is not yet set.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(playController!=null) {
                    playController.playAt(currentPosition);
                }
            }
        }, 200);
        // Fetches the first page right away; isAuto true keeps a failure silent.
        requestVideos(true);
        // Shown only until the flag is set; either this 2000 ms timer or the first page change
        // hides it and sets the flag.
        if(!ConfigUtils.isFullVideoGuideShown() && guideAnimation!=null){//当设置为已显示过的标识就不再现实
            guideLayout.setVisibility(VISIBLE);
            guideAnimation.setImageAssetsFolder("fullguideimages");
            guideAnimation.playAnimation();
            guideAnimation.loop(true);
            new Handler().postDelayed(() -> hideGuide(), 2000);
        }
        if (pageChangeHelper != null) {
            // Sets the helper's stored position to -1, which no list index matches, since the
            // adapter was just replaced.
            pageChangeHelper.setCurrentPosition(-1);
        }
    }

    /**
     * 隐藏引导
     */
    private void hideGuide(){
        guideAnimation.cancelAnimation();
        guideLayout.setVisibility(GONE);
        ConfigUtils.setFullVideoGuideShown(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LockScreen lockScreen) {
       // A lock stops vertical scrolling and auto load more, and an unlock allows them again.
       layoutManager.setScrollEnabled(!(lockScreen.isLock));
       refreshLayout.setEnableAutoLoadMore(!(lockScreen.isLock));
       // The footer is hidden on both lock and unlock; only open makes it visible again.
       refreshLayout.getRefreshFooter().getView().setVisibility(GONE);
    }


    /**
     * LinearLayoutManager whose vertical scrolling can be switched off; the list is vertical by
     * default, so turning it off freezes the paging.
     */
    public class ScrollLinearLayoutManager extends LinearLayoutManager{

        private boolean scrollEnabled = true;

        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag){
            scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false makes the RecyclerView ignore vertical drags and flings.
            if(!scrollEnabled) return false;
            return super.canScrollVertically();
        }
    }
}
