/*
 * Runs the live room reservation panel. It shows or hides the panel, counts down to the start
 * time, and chooses between a confirm button and a success layout by the room bean's reservation
 * flag. refreshReserveView is the entry point. A "live.bean.update" event calls it, and so does a
 * direct reservation that succeeds. The LiveRoomBean held by the repository is the state shared
 * with both callbacks, which write the flag back into it. The bound views must be set before any
 * update method runs.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserve;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveReserveRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;
import unnamed.UserSession;
import unnamed.ApiClient;
import unnamed.LiveClickEvent;
import unnamed.LiveUpdateEvent;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomExit;
import unnamed.BaseEventPresenter;
import unnamed.CallbackMarker;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

/**
 * 直播间预约
 */
public class LiveReserveHolder extends BaseEventPresenter {

    /**
     * Supplies the room bean, live id, status and needReserve flag. The callbacks below write the
     * reservation flag back into its bean.
     */
    public LiveDetailRepository repository;

    @BindView(R.id.tv_live_reserve_day)
    TextView dayText;

    @BindView(R.id.tv_live_reserve_hour)
    TextView hourText;

    @BindView(R.id.tv_live_reserve_minute)
    TextView minuteText;

    @BindView(R.id.tv_live_reserve_confirm)
    TextView confirmButton;

    @BindView(R.id.layout_live_reserve)
    LinearLayout reserveLayout;

    @BindView(R.id.layout_live_reserve_success)
    LinearLayout successLayout;

    /**
     * Holds at most one running countdown. startCountdown replaces it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    public LiveReserveHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * 更新预约按钮状态
     */
    public final void updateConfirmButton() {
        // When no reservation is needed, nothing changes: the button and the success layout keep
        // their previous visibility.
        if (repository.needReserve()) {
            if (repository.getLiveRoomBean().isUserAppoint()) {
                successLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else {
                successLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                /**
                 * （1，跳转第三方预约），（2，平台预约（无需填写预约表单）），（3，平台预约（需要填写预约表单））
                 */
                confirmButton.setOnClickListener((v) -> {
                    // A user who is not logged in gets LiveRoomExit.exitLiveRoom instead of any
                    // reservation request.
                    if (!UserSession.isLogin()) {
                        LiveRoomExit.exitLiveRoom(activity);
                    } else {
                        int reserveType = repository.getLiveRoomBean().getReserveType();
                        // Type 1 opens the live URL with an empty parameter map. No reservation
                        // result comes back here, which is why refreshReserveView reloads the room
                        // info for this type.
                        if (reserveType == 1) {
                            DeepLinkRouter.openUrl(activity, repository.getLiveRoomBean().getLiveUrl(), new HashMap<>());
                        } else if (reserveType == 2) {
                            LiveReserveRequest body = new LiveReserveRequest();
                            body.setLiveId(repository.getLiveId());
                            body.setUsername(UserSession.getUserName());
                            // Type 2 posts the reservation directly. ReserveSubmitCallback shows
                            // the toast and refreshes the panel.
                            ApiClient.getService().reserveLive(body).enqueue(new ReserveSubmitCallback());
                        } else if (reserveType == 3) {
                            // Type 3 only broadcasts this event type, and LiveReserveFormHolder
                            // opens its form when it receives it. Any other type does nothing
                            // except the tracking call below.
                            EventBus.getDefault().post(new LiveClickEvent("live.reserve.form.show"));
                        }
                    }
                    // Every path through the click, including the logged-out one, reaches this
                    // tracking call.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                });
            }
        }
    }

    /**
     * This only reflects needReserve. The countdown started right after it may hide the layout
     * again once less than a minute is left.
     */
    public final void updateReserveLayout() {
        if (repository.needReserve()) {
            reserveLayout.setVisibility(View.VISIBLE);
        } else {
            reserveLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(LiveUpdateEvent editTextChange) {
        // Events of any other type are ignored.
        if (editTextChange.getType().equals("live.bean.update")) {
            refreshReserveView();
        }
    }

    /**
     * The order here is layout visibility first, then the countdown, then the button. The button
     * step is either immediate or deferred until fresh room info arrives.
     */
    public void refreshReserveView() {
        updateReserveLayout();
        startCountdown();
        // 需要去请求预约状态
        if (repository.getLiveRoomBean() != null &&
                UserSession.isLogin() &&
                repository.getLiveStatus() == 0 &&
                repository.getLiveRoomBean().getReserveType() == 1) {
            // 如果 reserveType 为 1 没有经过预约接口，回来后需要主动去请求一次
            reserveLayout.postDelayed(() -> {
                // View.postDelayed runs this on the main thread 1000 ms later. The button is not
                // updated in this branch; ReserveRoomInfoCallback does that once the server's flag
                // has been copied in.
                loadLiveRoomInfo();
            },1000);
        } else {
            // Every other case updates the button from the flag already in the bean. That includes
            // logged-out users, a non-zero live status and reserve types 2 and 3.
            updateConfirmButton();
        }
    }

    private void loadLiveRoomInfo() {
        // Returns quietly when no repository was given. The room info request and the button
        // update are then skipped.
        if (repository == null) {
            return;
        }
        ApiClient.getService().getLiveRoomInfo(repository.getLiveId()).enqueue(new ReserveRoomInfoCallback());
    }

    public final void startCountdown(){
        if (repository.needReserve()) {
            // Counts from now to the start time in 1000 ms ticks. If the start time has already
            // passed, the duration is zero or negative and CountDownTimer calls onFinish at once,
            // which hides the panel. A countdown started by an earlier refresh is cancelled first.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // If the start is 90 minutes away, the duration is 5,400,000 ms, and onTick runs about
            // once per 1000 ms until then.
            countDownTimer = new CountDownTimer(repository.getLiveRoomBean().getStartTime() - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 修正剩余时间
                    long startTime = repository.getLiveRoomBean().getStartTime() - System.currentTimeMillis();
                    // The remaining time is worked out again from the clock instead of from
                    // millisUntilFinished. At 60,000 ms or less the panel is hidden. Above that,
                    // the day, hour and minute parts from TimeUtils are cast to int and written as
                    // two digits.
                    if (startTime <= 60 * 1000) {
                        reserveLayout.setVisibility(View.GONE);
                    } else {
                        dayText.setText(TimeUtils.twoDigits((int) TimeUtils.getDays(startTime)));
                        hourText.setText(TimeUtils.twoDigits((int) TimeUtils.getHours(startTime)));
                        minuteText.setText(TimeUtils.twoDigits((int) TimeUtils.getMinutes(startTime)));
                    }
                }

                @Override
                public void onFinish() {
                    // The panel also hides when the timer runs out, even if the last tick left it
                    // visible.
                    reserveLayout.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the views after the holder is destroyed.
        // Setting the field to null means the next startCountdown has nothing to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * An inner class, so it reaches activity, repository and updateConfirmButton. On failure
     * nothing happens, so in the type 1 branch the button keeps whatever state it had before the
     * refresh.
     */
    public class ReserveRoomInfoCallback implements ApiCallback<ResponseResult<LiveRoomBean>> {

        @Override
        @CallbackMarker
        public void onFailure(ApiCall<ResponseResult<LiveRoomBean>> apiCall, Throwable th) {

        }

        @Override
        @CallbackMarker
        public void onResponse(ApiCall<ResponseResult<LiveRoomBean>> apiCall, ApiResponse<ResponseResult<LiveRoomBean>> apiResponse) {
            // Nothing is applied unless the body and its data exist, the activity is neither
            // destroyed nor finishing, and the repository and its bean exist. Only isUserAppoint
            // is copied from the fresh bean; every other field is discarded.
            if (apiResponse.body() != null && apiResponse.body().getData() != null &&
                    activity != null && !activity.isDestroyed() &&
                    !activity.isFinishing() && repository != null &&
                    repository.getLiveRoomBean() != null) {
                repository.getLiveRoomBean().setUserAppoint(apiResponse.body().getData().isUserAppoint());
                updateConfirmButton();
            }
        }

    }

    /**
     * Handles the type 2 direct reservation posted from the confirm button.
     */
    public class ReserveSubmitCallback implements ApiCallback<ResponseResult<Object>> {

        @Override
        @CallbackMarker
        public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable th) {
            ToastUtils.show("请求失败，请重新尝试");
        }

        @Override
        @CallbackMarker
        public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
            // Success means a body with code 200. A null body or any other code shows the same
            // failure toast as a network failure.
            if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
                ToastUtils.show("预约成功");
                // The flag is set before refreshing, so the refresh takes the immediate branch for
                // type 2 and shows the success layout. The countdown is restarted as well.
                repository.getLiveRoomBean().setUserAppoint(true);
                refreshReserveView();
            } else {
                ToastUtils.show("请求失败，请重新尝试");
            }
        }

    }

}
