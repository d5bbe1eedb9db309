/*
 * Runs the slide-in panel that lists the current user's reserved live rooms. The rooms are fetched
 * asynchronously and copied into the shared repository and the list adapter; their count is posted
 * as a LivePrepareEvent. Showing and hiding the panel animates the content's bottom margin between
 * -470dp and 0. An EventBus refresh event, or a reserve click when rooms exist, opens the panel. A
 * reserve click with no rooms, or a tap on the new button, closes it and posts LivePublishNewEvent
 * instead.
 */
package net.torrilor.csdnplus.module.live.publish.holder.reservelist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveRoomListResponse;
import net.torrilor.csdnplus.module.live.publish.holder.reservelist.adapter.LivePublishReserveAdapter;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.LivePrepareEvent;
import unnamed.LivePublishNewEvent;
import unnamed.LivePublishRefreshEvent;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class LivePublishReserveListHolder extends BaseEventPresenter {
    @BindView(R.id.layout_live_publish_reserve_list_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_publish_reserve_list_content)
    RelativeLayout contentLayout;
    @BindView(R.id.list_live_publish_reserve)
    RecyclerView reserveList;
    @BindView(R.id.tv_live_publish_reserve_list_new)
    TextView newButton;
    @BindView(R.id.iv_live_publish_reserve_list_close)
    ImageView closeButton;

    /**
     * Created in initReserveList(). Its callback hides the panel.
     */
    public LivePublishReserveAdapter reserveAdapter;
    /**
     * Supplied by the caller. Its reserve data decides whether a reserve click opens the list or
     * jumps straight to creating a room.
     */
    public LivePublishRepository repository;

    /**
     * Tapping the backdrop or the close icon hides the panel. Giving contentLayout its own
     * listener makes it clickable, so taps inside the content do not fall through to rootLayout
     * and close the panel.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            hideReserveList();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        closeButton.setOnClickListener(v -> {
            hideReserveList();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        contentLayout.setOnClickListener((v) -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * initViews() reads the bound view fields, so they must be populated by the time it runs.
     */
    public LivePublishReserveListHolder(BaseActivity activity, LivePublishRepository repository) {
        super(activity);
        this.repository = repository;
        initViews();
    }

    /**
     * Loading runs last, so the adapter already exists when the response arrives.
     */
    public final void initViews() {
        initOutClick();
        initReserveList();
        initNewButton();
        loadReserveList();
    }

    public final void initReserveList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        reserveList.setLayoutManager(linearLayoutManager);
        reserveAdapter = new LivePublishReserveAdapter(activity, () -> hideReserveList());
        reserveList.setAdapter(reserveAdapter);
    }

    public final void loadReserveList() {
        // The request is enqueued, so both callbacks run later. Until then, the repository and
        // adapter keep their previous data.
        ApiClient.getApiService().getLiveRoomList(UserSession.getUserId(), 0, true).enqueue(new ApiCallback<ResponseResult<LiveRoomListResponse>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomListResponse>> call, @NonNull ApiResponse<ResponseResult<LiveRoomListResponse>> response) {
                // A missing body, missing data, missing list or empty list returns early. The old
                // repository data and adapter rows stay in place, and no count event is posted.
                if (response.body() == null || response.body().getData() == null || response.body().getData().getList() == null) return;
                if (response.body().getData().getList().size() == 0) return;

                // The repository is updated first, so that a later reserve click sees the rooms
                // even if the adapter is null.
                getRepository(LivePublishReserveListHolder.this).setReserveDatas(response.body().getData().getList());
                if (getReserveAdapter(LivePublishReserveListHolder.this) != null)
                    getReserveAdapter(LivePublishReserveListHolder.this).setDatas(response.body().getData().getList());
                // The count is posted only for a non-empty list. For example, three rooms post a
                // count of 3.
                EventBus.getDefault().post(new LivePrepareEvent("live.publish.prepare.reserve.count", response.body().getData().getList().size()));
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomListResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Reloads the list, then slides the content up. With a density of 2, for example, 470dp is
     * 940px, so the margin runs from -940 to 0 over 200ms. The new button appears only after the
     * animation ends.
     */
    public final void showReserveList() {
        loadReserveList();

        rootLayout.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-(int) DisplayUtils.dp2pxSafe(activity, 470), 0);
        valueAnimator.setDuration(200);
        // Each frame is posted to the content view's queue. The value is therefore read when the
        // posted runnable runs, not when the frame fired.
        valueAnimator.addUpdateListener(animation -> postApplyContentMarginDelayed(animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                newButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The new button is hidden at once, before the slide starts. rootLayout is set to GONE only
     * once the margin reaches -470dp.
     */
    public final void hideReserveList() {
        newButton.setVisibility(View.GONE);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -(int) DisplayUtils.dp2pxSafe(activity, 470));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> postApplyContentMargin(animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void applyContentMargin(ValueAnimator animation) {
        // The cast requires contentLayout's layout params to be LinearLayout.LayoutParams; any
        // other parent type throws ClassCastException. requestLayout() is what makes the new
        // margin take effect.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
        contentLayout.requestLayout();
    }

    private void postApplyContentMargin(ValueAnimator animation) {
        contentLayout.post(() -> applyContentMargin(animation));
    }

    /**
     * Same margin update as applyContentMargin(); this copy serves the show animation.
     */
    private void applyContentMarginDelayed(ValueAnimator animation) {
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
        contentLayout.requestLayout();
    }

    private void postApplyContentMarginDelayed(ValueAnimator animation) {
        contentLayout.post(() -> applyContentMarginDelayed(animation));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishRefreshEvent event) {
        // A refresh always reopens the panel, and opening the panel also reloads the list.
        if ("live.publish.reserve.refresh".equals(event.getType())) {
            showReserveList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePrepareEvent event) {
        if ("live.publish.prepare.reserve.click".equals(event.getType())) {
            // For example, with two stored rooms the list opens. With none stored, or with no
            // repository, the new-room flow is requested instead.
            if (repository != null && repository.getReserveDatas() != null && repository.getReserveDatas().size() != 0) {
                showReserveList();
            } else {
                EventBus.getDefault().post(new LivePublishNewEvent("live.publish.reserve.new.show"));
            }
        }
    }

    /**
     * The button stays hidden until a show animation ends. A fast repeat click is only tracked and
     * otherwise ignored.
     */
    public final void initNewButton() {
        newButton.setVisibility(View.GONE);
        newButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            LinearLayout.LayoutParams contentMarginParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // Moves the content straight to its hidden position without animating, so a later
            // showReserveList() starts from the same offset.
            contentMarginParams.bottomMargin = -(int) DisplayUtils.dp2pxSafe(activity, 470);
            contentLayout.requestLayout();
            rootLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePublishNewEvent("live.publish.reserve.new.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * Static accessors let the anonymous callback in loadReserveList() read these fields.
     */
    public static LivePublishRepository getRepository(LivePublishReserveListHolder holder) {
        return holder.repository;
    }

    public static LivePublishReserveAdapter getReserveAdapter(LivePublishReserveListHolder holder) {
        return holder.reserveAdapter;
    }
}
