/*
 * Shows a live room's gift leaderboard as a panel that can collapse into a draggable button.
 * setupViews wires the drag button, the list and the collapse button, then fetches the
 * leaderboard. Each fetch that returns a non-empty list replaces topRewards and selfReward, then
 * refreshes the root visibility, the self row and the adapter, in that order. The drag view
 * reports taps and moves through callbacks that expand the panel and make it follow the button.
 * Socket messages with one command id and body type trigger a reload, and every init step
 * dereferences the bound view fields, so they need binding before setupViews runs.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.adapter.LiveRewardListAdater;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.view.LiveRewardDragView;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ClickUtils;
import unnamed.BaseEventPresenter;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.InsetsUtil;
import unnamed.LiveSocketMessage;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * @describe 房间礼物榜单
 */
public class LiveRewardListHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_reward_drag)
    LiveRewardDragView dragView;

    @BindView(R.id.layout_live_detail_reward_list_root)
    RelativeLayout rootLayout;

    @BindView(R.id.layout_live_detail_reward_list)
    RelativeLayout listLayout;

    @BindView(R.id.list_live_detail_reward_list)
    RecyclerView rewardList;

    @BindView(R.id.iv_live_detail_reward_list_switch)
    ImageView switchButton;

    @BindView(R.id.view_live_detail_reward_list_divide)
    View divideView;

    @BindView(R.id.layout_live_detail_reward_self)
    RelativeLayout selfLayout;

    @BindView(R.id.iv_live_detail_reward_self_avatar)
    CircleImageView selfAvatarImage;

    @BindView(R.id.tv_live_detail_reward_self_nick)
    TextView selfNickText;

    @BindView(R.id.tv_live_detail_reward_self_count)
    TextView selfCountText;

    public LiveDetailRepository repository;

    public LiveRewardListAdater adapter;

    public List<LiveRewardEntity> topRewards = new ArrayList<>();

    public LiveRewardEntity selfReward;

    public LiveRewardListHolder(BaseActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    public LiveRewardListHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
    }

    /**
     * Expands the list and hides the drag button, undoing what the switch button's click does.
     */
    private void showListPanel() {
        listLayout.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.GONE);
    }

    /**
     * Places the panel at the button's reported top, clamped so the panel's bottom stays within
     * the screen height. For example, with a screen height of 2000, a panel height of 600 and top
     * 1600, 1600 + 600 exceeds 2000, so topMargin becomes 1400. alignEnd picks the horizontal
     * anchor, and the opposite rule is removed first so start and end are never both set. Before
     * layout, getHeight is 0 and only top itself is compared with the screen height.
     */
    private void moveListLayout(int top, boolean alignEnd) {
        int finalTop = top;
        if (top + listLayout.getHeight() > DisplayUtils.getScreenHeight(activity)) {
            finalTop = DisplayUtils.getScreenHeight(activity) - listLayout.getHeight();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
        layoutParams.topMargin = finalTop;
        if (alignEnd) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initDragView() {
        dragView.setOnListShow(() -> {
            showListPanel();
        });
        dragView.setOnButtonMove((top, alignEnd) -> {
            moveListLayout(top, alignEnd);
        });
        int defaultTop = InsetsUtil.getStatusBarHeight(activity) + DisplayUtils.dp2px(activity, 16f);
        dragView.resetPosition(defaultTop);
    }

    /**
     * The adapter is created with selfMode false, so item taps open the author dialog in that
     * mode.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rewardList.setLayoutManager(layoutManager);
        adapter = new LiveRewardListAdater(false, activity, repository);
        rewardList.setAdapter(adapter);
    }

    public void setupViews() {
        initDragView();
        // The adapter has to exist before loadRewardData, because the response handler passes the
        // list to it through updateAdapterData.
        initRecyclerView();
        initSwitchButton();
        loadRewardData();
    }

    /**
     * A fullScreen value of 1 puts the button just below the status bar plus 16dp. Any other value
     * uses a fixed 52dp converted by DensityUtils rather than by the activity.
     */
    public void applyDragOffset(int fullScreen) {
        int defaultTop;
        if (fullScreen == 1) {
            defaultTop = InsetsUtil.getStatusBarHeight(activity) + DisplayUtils.dp2px(activity, 16f);
        } else {
            defaultTop = DensityUtils.dp2px(52f);
        }
        dragView.resetPosition(defaultTop);
    }

    /**
     * Collapses the panel into the drag button. A fast repeat click changes nothing, yet both
     * branches still report the click to the tracker.
     */
    public final void initSwitchButton() {
        switchButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            listLayout.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * A logged-out user is sent an empty username. Failures, empty bodies and empty top lists all
     * return without touching state, so the last loaded leaderboard stays on screen.
     */
    public final void loadRewardData() {
        String username = "";
        if (UserSession.isLogin())
            username = UserSession.getUserName();

        ApiClient.getInstance().getRewardList(username, repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveRewardResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRewardResponse>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRewardResponse>> call, @NonNull ApiResponse<ResponseResult<LiveRewardResponse>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getTopList() != null && response.body().getData().getTopList().size() != 0) {
                        topRewards.clear();
                        // Cleared so a self entry from an earlier load does not linger when the
                        // new list has none.
                        selfReward = null;
                        List<LiveRewardEntity> tempRewards = response.body().getData().getTopList();
                        // Only a fourth entry belonging to the current user is split off. With
                        // four entries where the fourth is the user, the list shows three rows and
                        // the self row shows the fourth. With five entries in the same case, the
                        // fifth is dropped. If the fourth is someone else, every entry goes to the
                        // list and the self row is hidden.
                        if (tempRewards.size() > 3 && tempRewards.get(3).getUsername() != null && repository.isSelf(tempRewards.get(3).getUsername())) {
                            selfReward = tempRewards.get(3);
                            tempRewards = tempRewards.subList(0, 3);
                        }
                        topRewards = tempRewards;
                        updateRootVisibility();
                        updateSelfView();
                        updateAdapterData();
                    }
                }
            }
        });
    }

    /**
     * loadRewardData only calls this with a non-empty list, so on that path the root always
     * becomes visible.
     */
    public final void updateRootVisibility() {
        if (topRewards.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The divider and the self row are shown or hidden together, so the divider only appears when
     * there is a self row below it.
     */
    public final void updateSelfView() {
        if (selfReward != null) {
            divideView.setVisibility(View.VISIBLE);
            selfLayout.setVisibility(View.VISIBLE);
            selfNickText.setText(selfReward.getNickname());
            selfCountText.setText(String.valueOf(selfReward.getAmount()));
            ImageLoader.getInstance().loadImage(activity, selfReward.getAvatar(), selfAvatarImage);
        } else {
            divideView.setVisibility(View.GONE);
            selfLayout.setVisibility(View.GONE);
        }
    }

    public final void updateAdapterData() {
        adapter.setDatas(topRewards);
    }

    /**
     * Reloads the whole leaderboard only when the type is "live.socket.message", the cmdId is
     * "300" and the body type is "1". A missing content or body, or any other value, is ignored.
     * ThreadMode.MAIN delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        if ("live.socket.message".equals(message.getType()) && message.getContent() != null && message.getContent().getBody() != null) {
            if (StringUtils2.isNotEmpty(message.getContent().getCmdId()) && message.getContent().getCmdId().equals("300")) {
                if (StringUtils2.isNotEmpty(message.getContent().getBody().getType()) && "1".equals(message.getContent().getBody().getType())) {
                    loadRewardData();
                }
            }
        }
    }
}
