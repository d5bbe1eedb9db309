/*
 * Runs the live-room vote dialog: showVote opens it, then three chained requests fill it, first
 * the vote status, then the vote detail, then the results. loadVoteStatus sets voted,
 * loadVoteDetail sets voteDetail, and loadVoteResults sets voteResults and the totals before
 * refreshVoteView draws the list. The fields are shared between these async callbacks and the view
 * code, so each step relies on the one before it having stored its data. EventBus events reopen
 * the dialog, reload it after a vote or close it, and closeDialog hides it and clears the views.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.multiple.LiveVoteMultipleAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.result.LiveVoteResultAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.single.LiveVoteSingleAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteDetail;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.LandscapeSwitcher;
import unnamed.LiveCloseEvent;
import unnamed.LiveOrientationEvent;
import unnamed.LiveRoomExit;
import unnamed.LiveVoteEvent;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VoteCountEvent;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Response;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;

public class LiveVoteDialogHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;
    @BindView(R.id.layout_live_vote_container)
    RelativeLayout containerLayout;
    @BindView(R.id.layout_live_vote_content)
    RelativeLayout contentLayout;
    @BindView(R.id.tv_live_vote_count)
    TextView countText;
    @BindView(R.id.iv_live_vote_close)
    ImageView closeButton;
    @BindView(R.id.tv_live_vote_desc)
    TextView descText;
    @BindView(R.id.layout_live_vote_list)
    LinearLayout listLayout;
    @BindView(R.id.list_live_vote)
    RecyclerView voteList;
    @BindView(R.id.tv_live_vote_confirm)
    TextView confirmButton;

    /**
     * The three adapters are created once and swapped onto voteList by refreshVoteView, depending
     * on whether the user has voted and on the vote's select mode.
     */
    public LiveVoteMultipleAdapter multipleAdapter;
    public LiveVoteSingleAdapter singleAdapter;
    public LiveVoteResultAdapter resultAdapter;

    /**
     * Set from the status request; when true the list shows results instead of selectable options.
     */
    public boolean voted = false;
    /**
     * Taken from the media body's lottery id in showVote and sent with every request, so it must
     * be set before any load or submit.
     */
    public String voteId;
    public LiveVoteDetail voteDetail = null;
    public List<LiveVoteResult> voteResults = new ArrayList<>();
    /**
     * totalCount and maxCount are recomputed from scratch by countVotes on each result fetch;
     * maxCount is handed to the result adapter.
     */
    public int totalCount = 0;
    public int maxCount = 0;
    public LiveMediaContent mediaContent;

    public LiveVoteDialogHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
        initViews();
    }

    /**
     * Adapters are built here but attached to voteList only later, in refreshVoteView.
     */
    public final void initAdapters() {
        multipleAdapter = new LiveVoteMultipleAdapter(activity);
        singleAdapter = new LiveVoteSingleAdapter(activity);
        resultAdapter = new LiveVoteResultAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        voteList.setLayoutManager(layoutManager);
    }

    public void onHide() {
    }


    /**
     * 拉取投票详情
     */
    public final void loadVoteDetail() {
        // On success this continues the chain into loadVoteResults; an empty body or a failure
        // ends the chain silently, so the view is not refreshed.
        ApiClient.instance().fetchVoteDetail(voteId).enqueue(new Callback<ResponseResult<LiveVoteDetail>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult<LiveVoteDetail>> call, @NonNull Response<ResponseResult<LiveVoteDetail>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    voteDetail = response.body().getData();
                    loadVoteResults();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult<LiveVoteDetail>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * 拉取投票结果
     */
    public final void loadVoteResults() {
        // The list is counted before refreshVoteView runs so that the count text and maxCount
        // already reflect the new data.
        ApiClient.instance().fetchVoteResults(voteId).enqueue(new Callback<ResponseResult<List<LiveVoteResult>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult<List<LiveVoteResult>>> call, @NonNull Response<ResponseResult<List<LiveVoteResult>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    voteResults = response.body().getData();
                    countVotes(response.body().getData());
                    refreshVoteView();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult<List<LiveVoteResult>>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * 拉取投票状态
     */
    public final void loadVoteStatus() {
        // First step of the chain; its result decides whether results or options are shown, and it
        // is the only fetch that shows a network-error toast on failure.
        ApiClient.instance().fetchVoteStatus(voteId).enqueue(new Callback<ResponseResult<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult<Boolean>> call, @NonNull Response<ResponseResult<Boolean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    voted = response.body().getData();
                    loadVoteDetail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult<Boolean>> call, @NonNull Throwable t) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    /**
     * 刷新试图
     */
    public final void refreshVoteView() {
        if (!StringUtils.isEmpty(formatVoteCount())) {
            String countStr = "已投" + formatVoteCount() + "票";
            countText.setText(countStr);
        }

        if (voteDetail != null) {
            descText.setText(voteDetail.getTitle());
        }
        // The voted branch comes first and shows results even if voteDetail is still null.
        if (voted) {
            resultAdapter.setMaxCount(maxCount);
            resultAdapter.setDatas(voteResults);
            voteList.setAdapter(resultAdapter);
            resultAdapter.notifyDataSetChanged();
            postListPadding();
        } else if (voteDetail != null) {
            // An isMultiSelect of 0 selects the single adapter; any other value falls through to
            // the multiple adapter.
            if (voteDetail.getIsMultiSelect() == 0) {
                singleAdapter.setVoteId(voteId);
                singleAdapter.setDatas(voteDetail.getContent());
                voteList.setAdapter(singleAdapter);
                singleAdapter.notifyDataSetChanged();
            } else {
                multipleAdapter.setDatas(voteDetail.getContent());
                voteList.setAdapter(multipleAdapter);
                multipleAdapter.notifyDataSetChanged();
            }
            postListPadding();
        }

        // The confirm button appears only when not yet voted and isMultiSelect is exactly 1;
        // setOnClickListener replaces the previous listener, so repeated refreshes do not stack
        // handlers.
        if (voteDetail != null) {
            if (!voted && voteDetail.getIsMultiSelect() == 1) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setOnClickListener(v -> {
                    // Needs a non-empty selection; the selection is cleared right after the
                    // request is queued, before any response arrives.
                    if (multipleAdapter != null && multipleAdapter.getSelected() != null && multipleAdapter.getSelected().size() != 0) {
                        submitVote(multipleAdapter.getSelected());
                        multipleAdapter.clearSelection();
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    } else {
                        ToastUtils.show("未选择选项");
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    }
                });
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 展示投票弹窗
     */
    public void showVote(LiveMediaContent mediaContent) {
        // Without a login the room is exited and nothing else happens, so voteId and the container
        // stay untouched.
        this.mediaContent = mediaContent;
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            return;
        }
        // Posts the stop-watcher event and switches orientation before the container is shown and
        // the load chain starts.
        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
        LandscapeSwitcher.switchToLandscape(activity);
        voteId = mediaContent.getBody().getLotteryId();
        containerLayout.setVisibility(View.VISIBLE);
        loadVoteStatus();
    }

    public final void postListPadding() {
        // 延迟设置padding，确保RecyclerView已完全测量
        voteList.post(() -> adjustListPadding());
    }

    private void adjustListPadding() {
        // With a height of at least 112dp, 13dp of right padding is added and the scrollbar is
        // enabled; a shorter list gets zero padding and no scrollbar.
        if (voteList.getHeight() >= DisplayUtils.dp2px(activity, 112)) {
            voteList.setPadding(0, 0, DisplayUtils.dp2px(activity, 13), 0);
            voteList.setVerticalScrollBarEnabled(true);
        } else {
            voteList.setPadding(0, 0, 0, 0);
            voteList.setVerticalScrollBarEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVoteEvent event) {
        // Unrecognized event types are ignored; "live.vote.done" restarts the full status, detail
        // and results chain.
        switch (event.getType()) {
            case "live.vote.show.dialog":
                showVote(event.getMediaContent());
                break;
            case "live.vote.done":
                loadVoteStatus();
                break;
        }
    }

    /**
     * Only the visible text, the adapter data and the confirm button are cleared; voted,
     * voteDetail and the totals keep their values until the next load.
     */
    public final void resetViews() {
        countText.setText("");
        descText.setText("");
        singleAdapter.setDatas(new ArrayList<>());
        multipleAdapter.setDatas(new ArrayList<>());
        resultAdapter.setDatas(new ArrayList<>());
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Posts the start-watcher event, the counterpart of the stop event sent in showVote.
     */
    public final void closeDialog() {
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
        containerLayout.setVisibility(View.GONE);
        resetViews();
    }

    /**
     * A non-null body counts as success, and then the status is reloaded so the dialog switches to
     * the result list.
     */
    public final void submitVote(List<LiveVoteContent> voteContents) {
        LiveVoteRequest request = new LiveVoteRequest();
        request.setContent(voteContents);
        request.setVoteId(voteId);
        ApiClient.instance().submitVote(request).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult<Object>> call, @NonNull Response<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    ToastUtils.show("投票成功");
                    loadVoteStatus();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult<Object>> call, @NonNull Throwable t) {
                ToastUtils.show("投票失败，请重试");
            }
        });
    }

    /**
     * Example: nums 3, 7 and 2 give a totalCount of 12 and a maxCount of 7; an empty list leaves
     * both at 0. The total is also posted together with the current mediaContent.
     */
    public final void countVotes(List<LiveVoteResult> voteResults) {
        totalCount = 0;
        maxCount = 0;
        for (LiveVoteResult result : voteResults) {
            totalCount += result.getNum();
            if (result.getNum() > maxCount) {
                maxCount = result.getNum();
            }
        }
        EventBus.getDefault().post(new VoteCountEvent("live.vote.count.update", mediaContent, totalCount));
    }

    /**
     * Only totals above 10000 are shortened: 12345 becomes 1.2345 and formats as "1.2万"; exactly
     * 10000 prints as "10000".
     */
    public final String formatVoteCount() {
        if (totalCount > 10000) {
            return new DecimalFormat(".0").format(totalCount / 10000F) + "万";
        }
        return String.valueOf(totalCount);
    }

    /**
     * Tapping the backdrop closes the dialog; the content layout gets its own listener, so taps
     * inside it are consumed and never reach the container.
     */
    private void initOutClick() {
        containerLayout.setOnClickListener(v -> {
            closeDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        contentLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public final void initCloseListener() {
        closeButton.setOnClickListener(v -> {
            closeDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * These steps dereference the bound views, so the view fields must already be set when this
     * runs.
     */
    public final void initViews() {
        initOutClick();
        initCloseListener();
        initAdapters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        // Closes only for the "remoe.media" type when the event's message id matches the media
        // message id of the vote currently shown; the null checks cover a dialog that was never
        // opened.
        if ("remoe.media".equals(event.getType()) && mediaContent != null && mediaContent.getBody() != null && event.getMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
            closeDialog();
        }
    }

}
