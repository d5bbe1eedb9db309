/*
 * Screen that fetches one batch of recommended feed videos and lists them vertically. onCreate
 * binds the views and starts the request. A response with data is mapped item by item from
 * NewFeedVideoBean to FeedVideoBean and shown through a freshly built adapter. A null body, null
 * data or a network failure only shows a toast and leaves the list empty. The other lifecycle
 * overrides wrap the superclass calls with NBS tracing calls and add no behaviour of their own.
 */
package net.torrilor.csdnplus.module.mixvideolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.adapter.MixVideoAdapter;

import retrofit2.internal.EverythingIsNonNull;

import unnamed.ApiClient;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils2;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

@NBSInstrumented
public class TempVideoListActivity extends BaseActivity {

    @BindView(R.id.list_temp_video)
    RecyclerView videoList;

    /**
     * Starts empty, so the size sent with the first request is 0. A successful response replaces
     * this list instead of appending to it.
     */
    private List<FeedVideoBean> feedVideos = new ArrayList<>();

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, TempVideoListActivity.class));
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // videoList must be bound before the asynchronous response reaches populateList, which
        // uses it.
        ButterKnife.bind(this);
        loadVideos();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each call builds a new layout manager and adapter. The adapter gets the list both in its
     * constructor and through setDatas before the change is announced.
     */
    private void populateList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(layoutManager);

        MixVideoAdapter mixVideoAdapter = new MixVideoAdapter(this, feedVideos);
        videoList.setAdapter(mixVideoAdapter);
        mixVideoAdapter.setDatas(feedVideos);
        mixVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Requests with an empty first argument, a count of 20, the screen width as a string, the
     * current list size and true; the callback handles both the response and the failure.
     */
    private void loadVideos() {
        // 推荐
        ApiClient.getService().getFeedVideos("", 20, String.valueOf(ScreenUtils.getScreenWidth((Context) this)), feedVideos.size(), true).enqueue(new ApiCallback<ResponseResult<List<NewFeedVideoBean>>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, ApiResponse<ResponseResult<List<NewFeedVideoBean>>> response) {
                // A response without a body or without data is handled the same way as a network
                // failure.
                if (response.body() == null || response.body().getData() == null) {
                    ToastUtils2.showToast("请求异常");
                } else {
                    // The converted list replaces the field before populateList reads it.
                    feedVideos = convertToFeedVideos(response.body().getData());
                    populateList();
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, Throwable t) {
                ToastUtils2.showToast("请求异常");
                t.printStackTrace();
            }
        });
    }


    /**
     * Yields one FeedVideoBean per input item, in the same order. A null list throws from the
     * loop. Layout fields are copied only when a layout is present.
     */
    public List<FeedVideoBean> convertToFeedVideos(List<NewFeedVideoBean> list) {
        List<FeedVideoBean> homeList = new ArrayList<>();
        FeedVideoBean feedVideoBean;
        for (NewFeedVideoBean item : list) {
            feedVideoBean = new FeedVideoBean();
            feedVideoBean.setProductType(item.getProduct_type());
            feedVideoBean.setProductId(item.getProduct_id());
            feedVideoBean.setReport_data(item.getReport_data());
            if (item.getLayout() != null) {
                feedVideoBean.setItemWidth(item.getLayout().getItemWidth());
                feedVideoBean.setItemSizePerRow(item.getLayout().getItemSizePerRow());
            }
            // Only product type "course" takes its fields from the content object; every other
            // type, including a null type, reads from ext. If the chosen sub-object is null, the
            // bean keeps only the product and layout fields.
            if (item.getProduct_type() != null && item.getProduct_type().equals("course")) {
                if (item.getContent() != null) {
                    feedVideoBean.setAnchorName(item.getContent().getUsername());
                    feedVideoBean.setNickname(item.getContent().getRealName());
                    feedVideoBean.setHeadImg(item.getContent().getCourseLogo());
                    feedVideoBean.setLessonCount(item.getContent().getLessonTotal());
                    feedVideoBean.setShareUrl(item.getContent().getShareUrl());
                    feedVideoBean.setId(item.getContent().getId());
                    feedVideoBean.setTitle(item.getContent().getTitle());
                    feedVideoBean.setStudentCount(item.getContent().getStudentNum());
                    feedVideoBean.setAvatar(item.getContent().getLectureImage());
                }
            } else {
                if (item.getExt() != null) {
                    feedVideoBean.setTitle(item.getExt().getTitle());

                    // The cover is preferred; when it is empty, the head image is used instead.
                    if (StringUtils.isEmpty(item.getExt().getCover())) {
                        feedVideoBean.setHeadImg(item.getExt().getHeadImg());
                    } else {
                        feedVideoBean.setHeadImg(item.getExt().getCover());
                    }
                    feedVideoBean.setVip_img(item.getExt().getVip_img());
                    // A duration of zero is not copied, so the bean keeps its own default.
                    if (item.getExt().getDuration() != 0l)
                        feedVideoBean.setDuration(item.getExt().getDuration());

                    if (!StringUtils.isEmpty(item.getExt().getVideoDuration()))
                        feedVideoBean.setVideoDuration(item.getExt().getVideoDuration());

                    // A non-empty videoUrl wins. For example, an empty videoUrl with a set url
                    // gives that url.
                    if (StringUtils.isEmpty(item.getExt().getVideoUrl())) {
                        feedVideoBean.setVideoUrl(item.getExt().getUrl());
                    } else {
                        feedVideoBean.setVideoUrl(item.getExt().getVideoUrl());
                    }
                    // anchorName is preferred, with author as the fallback when it is empty.
                    if (StringUtils.isEmpty(item.getExt().getAnchorName())) {
                        feedVideoBean.setAnchorName(item.getExt().getAuthor());
                    } else {
                        feedVideoBean.setAnchorName(item.getExt().getAnchorName());
                    }

                    //直播相关字段
                    feedVideoBean.setStatus(item.getExt().getStatus());
                    feedVideoBean.setStartTime(item.getExt().getStartTime());
                    feedVideoBean.setShareUrl(item.getExt().getShareUrl());
                    //直播回放
                    feedVideoBean.setResourceId(item.getExt().getResourceId());
                    feedVideoBean.setPlayCountDesc(item.getExt().getPlayCountDesc());
                    feedVideoBean.setNickname(item.getExt().getNickname());
                    feedVideoBean.setAvatar(item.getExt().getAvatar());
                    feedVideoBean.setMediaCommentNum(item.getExt().getMediaCommentNum());
                    feedVideoBean.setLiveId(item.getExt().getLiveId());
                    feedVideoBean.setId(item.getExt().getId());
                    feedVideoBean.setIsReserved(item.getExt().getIsReserved());

                    feedVideoBean.setFocus(item.getExt().isFocus());
                    feedVideoBean.setDateNumber(item.getExt().getDateNumber());

                    //招聘
                    feedVideoBean.setCurjob(item.getExt().getCurjob());
                    feedVideoBean.setCurcompany(item.getExt().getCurcompany());
                    feedVideoBean.setCreateTime(item.getExt().getCreateTime());

                    //推荐位
                    feedVideoBean.setType(item.getExt().getType());

                    //是否点赞
                    feedVideoBean.setLike(item.getExt().isLike());
                    // The collect flag comes from the source's favorite flag.
                    feedVideoBean.setCollect(item.getExt().isFavorite());

                    //点赞数量
                    feedVideoBean.setLikeCount(item.getExt().getLikeTotal());
                }
            }
            homeList.add(feedVideoBean);
        }
        return homeList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_video_list;
    }

    /**
     * Records the key press for tracing, then leaves its handling to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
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
}
