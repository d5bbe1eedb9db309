/*
 * Shows the gift ranking panel of the live room being published and keeps it current. initView
 * must run once the views are bound: it wires the drag button, creates the adapter, sets up the
 * collapse button and makes the first request. loadRewardList fetches the top list for the
 * repository's live id, and every socket message with command id "300" and body type "1" triggers
 * another fetch. A successful response replaces rewardEntities and selfReward, then updates the
 * panel visibility, the current user's row and the adapter. The panel switches between the
 * expanded list and a draggable button.
 */
package net.torrilor.csdnplus.module.live.publish.holder.rewardlist;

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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.adapter.LiveRewardListAdater;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.view.LiveRewardDragView;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveSocketMessage;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.ApiClient;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;
import unnamed.BaseEventPresenter;

/**
 * 直播间礼物排行信息
 */
public class LivePublishRewardListHolder extends BaseEventPresenter {
    /**
     * view相关
     */
    @BindView(R.id.layout_live_detail_reward_drag)
    LiveRewardDragView dragView;

    /**
     * Shown or hidden as a whole by updateRootVisibility.
     */
    @BindView(R.id.layout_live_detail_reward_list_root)
    RelativeLayout rootLayout;

    /**
     * The expanded list. showList shows it and the switch button hides it, each doing the reverse
     * to dragView.
     */
    @BindView(R.id.layout_live_detail_reward_list)
    RelativeLayout listLayout;

    @BindView(R.id.list_live_detail_reward_list)
    RecyclerView rewardList;

    @BindView(R.id.iv_live_detail_reward_list_switch)
    ImageView switchButton;

    @BindView(R.id.view_live_detail_reward_list_divide)
    View divideView;

    /**
     * Row for the current user when they rank fourth, shown together with divideView.
     */
    @BindView(R.id.layout_live_detail_reward_self)
    RelativeLayout selfLayout;

    @BindView(R.id.iv_live_detail_reward_self_avatar)
    CircleImageView selfAvatarImage;

    @BindView(R.id.tv_live_detail_reward_self_nick)
    TextView selfNickText;

    @BindView(R.id.tv_live_detail_reward_self_count)
    TextView selfCountText;

    /**
     * 数据相关
     */
    public List<LiveRewardEntity> rewardEntities = new ArrayList<>();

    /**
     * Created in initRewardList. It must exist before a response arrives, because
     * updateAdapterData uses it without a check.
     */
    public LiveRewardListAdater adapter;

    /**
     * Holds the fourth entry of the last applied response when it belongs to the logged-in user,
     * otherwise null.
     */
    public LiveRewardEntity selfReward;

    /**
     * Supplies the live id for each request and is also passed to the adapter.
     */
    public LivePublishRepository repository;

    public LivePublishRewardListHolder(BaseActivity activity, View container, LivePublishRepository repository) {
        super(activity, container);
        this.repository = repository;
    }

    /**
     * 监听webSocket事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        // A matching message triggers a full reload of the ranking rather than a local update, so
        // the panel shows whatever the server returns next.
        if ("live.socket.message".equals(message.getType())) {
            // 如果是礼物命令,则刷新排行
            if (message.getContent() != null && message.getContent().getBody() != null
                    && StringUtils.isNotEmpty(message.getContent().getCmdId()) && message.getContent().getCmdId().equals("300")
                    && StringUtils.isNotEmpty(message.getContent().getBody().getType())) {
                if ("1".equals(message.getContent().getBody().getType())) {
                    loadRewardList();
                }
            }
        }
    }

    /**
     * 重置拖拽按钮位置
     */
    public void resetDragHeight() {
        // Sets the same position as initDragView but does not register the drag callbacks again.
        int topMargin = DensityUtils4.dp2px(92.0F);
        dragView.resetPosition(topMargin);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initDragView() {
        // Expanding through the drag button calls showList, and moving it passes the new top
        // margin and side to updateListPosition.
        dragView.setOnListShow(this::showList);
        dragView.setOnButtonMove(this::updateListPosition);

        // 计算初始位置
        int topMargin = DensityUtils4.dp2px(92.0F);
        dragView.resetPosition(topMargin);
    }

    public final void initRewardList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rewardList.setLayoutManager(layoutManager);
        // 初始化adapter
        adapter = new LiveRewardListAdater(false, activity, repository);
        rewardList.setAdapter(adapter);
    }

    /**
     * 初始化view
     */
    public void initView() {
        // The adapter is created before the first request so that the response can be handed to
        // it.
        initDragView();
        initRewardList();
        initSwitchButton();
        loadRewardList();
    }

    public final void initSwitchButton() {
        switchButton.setOnClickListener(v -> {
            // Taps counted as too fast are tracked and otherwise ignored.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }

            // Collapses the panel: the list hides and the drag button takes its place. showList
            // does the reverse.
            listLayout.setVisibility(View.GONE);
            dragView.setVisibility(View.VISIBLE);

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void showList() {
        listLayout.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.GONE);
    }

    private void updateListPosition(int topMargin, boolean alignRight) {
        // 下边界裁切
        if (topMargin + listLayout.getHeight() > DisplayUtils.getScreenHeight(activity)) {
            // Clamps the margin so the list's bottom edge stays on screen. For example, with
            // screen height 2000, list height 600 and top margin 1500, 1500 + 600 = 2100 exceeds
            // 2000, so the margin becomes 1400.
            topMargin = DisplayUtils.getScreenHeight(activity) - listLayout.getHeight();
        }

        // 更新布局参数
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
        params.topMargin = topMargin;
        // The opposite rule is removed first so the list is anchored to only one side at a time.
        if (alignRight) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
    }

    /**
     * 加载礼物排行
     */
    public final void loadRewardList() {
        // Stays empty when nobody is logged in, and the request is still made.
        String username = "";
        if (UserSession.isLoggedIn()) {
            username = UserSession.getUsername();
        }

        ApiClient.getInstance().getRewardList(username, repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveRewardResponse>>() {

            // Failures are ignored, so the panel keeps the previous ranking.
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRewardResponse>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRewardResponse>> call, @NonNull ApiResponse<ResponseResult<LiveRewardResponse>> response) {
                // A missing body, data or top list, or an empty top list, also leaves the ranking,
                // the self row and the panel visibility unchanged.
                if (response.body() == null || response.body().getData() == null || response.body().getData().getTopList() == null || response.body().getData().getTopList().size() == 0) {
                    return;
                }
                // selfReward is reset so that a response whose fourth entry is not the user hides
                // the self row.
                rewardEntities.clear();
                selfReward = null;
                List<LiveRewardEntity> list = response.body().getData().getTopList();
                // 第4条为当前用户时单独展示
                if (list.size() > 3 && list.get(3).getUsername() != null && UserSession.isCurrentUser(list.get(3).getUsername())) {
                    // Example: a five-entry list whose fourth entry is the current user makes that
                    // entry selfReward, shows only the first three and drops the fifth. With four
                    // entries where the fourth is someone else, all four are shown and selfReward
                    // stays null.
                    selfReward = list.get(3);
                    list = list.subList(0, 3);
                }

                // 赋值给全局变量
                rewardEntities = list;

                // 处理view
                updateRootVisibility();
                // updateRootVisibility, this call and updateAdapterData all read the fields just
                // assigned, and the self row is updated before the list data.
                updateSelfRewardView();
                updateAdapterData();
            }
        });
    }

    public final void updateSelfRewardView() {
        // Shows the divider and the self row with nickname, amount and avatar only when selfReward
        // is set. Otherwise it hides both, so a row from an earlier response disappears.
        if (selfReward != null) {
            divideView.setVisibility(View.VISIBLE);
            selfLayout.setVisibility(View.VISIBLE);
            selfNickText.setText(selfReward.getNickname());
            selfCountText.setText(String.valueOf(selfReward.getAmount()));
            // 加载用户头像
            ImageLoader2.getInstance().loadImage(activity, selfReward.getAvatar(), selfAvatarImage);
        } else {
            divideView.setVisibility(View.GONE);
            selfLayout.setVisibility(View.GONE);
        }
    }

    public final void updateRootVisibility() {
        // loadRewardList calls this only after its empty-list check, when rewardEntities holds at
        // least one entry, so on that path the root is always shown.
        if (rewardEntities.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    public final void updateAdapterData() {
        // Within this class the adapter is given data only here.
        adapter.setDatas(rewardEntities);
    }
}
