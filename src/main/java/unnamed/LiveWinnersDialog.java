/*
 * Shows a dialog with the lottery winners of a live stream, built from the media content passed to
 * show. show inflates the layout, wires up the list and buttons, starts loading, then shows the
 * dialog and registers it with EventBus. Cancelling posts the "live.start.watcher" event to pair
 * the "live.stop.watcher" posted on open, and unregisters. loadWinners requests the winners and
 * asks again every 5000 ms while the dialog is showing, as long as the answer failed, was empty or
 * was still loading. showWinners switches from the empty text to the list and picks the title and
 * confirm action by whether the signed-in user is among the winners.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.item.LiveWinnersAdapter;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersEntity;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class LiveWinnersDialog {

    public Activity activity;

    public AlertDialog dialog;

    public ImageView btnClose;

    public RecyclerView rvLiveLotteryResult;

    public LiveWinnersAdapter adapter;

    public TextView tvLiveLotteryNoResult;

    public LinearLayout layoutLiveLotteryList;

    public TextView tvLiveLotteryTitle;

    public TextView tvLiveLotteryTime;

    public TextView btnConfirm;

    public String liveId;

    public LiveMediaContent mediaContent;

    /**
     * Sets the default confirm label and close action. showWinners replaces both once results
     * arrive.
     */
    public final void initConfirmButton() {
        btnConfirm.setText("我知道了");
        btnConfirm.setOnClickListener(v -> {
            dismissDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * adapter must exist before showWinners calls setDatas, which is why show calls this before
     * loadWinners.
     */
    public final void initWinnersList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvLiveLotteryResult.setLayoutManager(layoutManager);
        adapter = new LiveWinnersAdapter(activity);
        rvLiveLotteryResult.setAdapter(adapter);
    }

    /**
     * Without a body there is no lottery id, so no request is made and no polling starts.
     */
    public final void loadWinners() {
        if (mediaContent == null || mediaContent.getBody() == null) {
            return;
        }
        ApiClient.getService()
                .getLotteryWinners(true, mediaContent.getBody().getLotteryId(), "live", liveId)
                .enqueue(new ApiCallback<ResponseResult<LiveWinnersResponse>>() {

                    // Polls again after a delay while the dialog is still visible
                    public final void scheduleRetry() {
                        if (dialog.isShowing()) {
                            rvLiveLotteryResult.postDelayed(this::retryLoad, 5000);
                        }
                    }

                    // Sends a fresh request whose callback can schedule another retry, so polling
                    // goes on until a finished answer comes or the dialog closes.
                    private void retryLoad() {
                        if (dialog.isShowing()) {
                            loadWinners();
                        }
                    }

                    @Override
                    @ThreadAnnotation
                    public void onResponse(
                            ApiCall<ResponseResult<LiveWinnersResponse>> call,
                            ApiResponse<ResponseResult<LiveWinnersResponse>> apiResponse
                    ) {
                        // A failed HTTP status, a missing body and missing data all lead to the
                        // same retry with no change to the screen.
                        if (!apiResponse.isSuccessful() || apiResponse.body() == null || apiResponse.body().getData() == null) {
                            scheduleRetry();
                            return;
                        }
                        // A loading answer schedules a retry but still falls through to
                        // showWinners, so a partial list is shown while polling goes on. A
                        // finished answer with no entries only sets the empty text, because
                        // showWinners returns early on an empty list.
                        if (apiResponse.body().getData().isLoading()) {
                            scheduleRetry();
                        } else if (apiResponse.body().getData().getList() == null
                                || apiResponse.body().getData().getList().size() == 0) {
                            tvLiveLotteryNoResult.setText("很遗憾，本轮没有人中奖");
                        }
                        showWinners(apiResponse.body().getData().getList());
                    }

                    @Override
                    @ThreadAnnotation
                    public void onFailure(ApiCall<ResponseResult<LiveWinnersResponse>> call, Throwable throwable) {
                        // A transport failure gets the same delayed retry as an unusable response.
                        scheduleRetry();
                    }
                });
    }

    /**
     * A null or empty list returns before any view change, so the empty text stays visible and the
     * list stays hidden.
     */
    public final void showWinners(List<LiveWinnersEntity> winners) {
        if (winners == null || winners.size() == 0) {
            return;
        }
        tvLiveLotteryNoResult.setVisibility(View.GONE);
        layoutLiveLotteryList.setVisibility(View.VISIBLE);

        // The second flag needs both a match and prize type 2. Example: the user appears only with
        // prize type 1, so the title shows the winning text but the confirm button keeps the plain
        // close action.
        boolean isCurrentUserWon = false;
        boolean isCurrentUserPrize = false;
        for (LiveWinnersEntity winner : winners) {
            if (UserSession.isCurrentUser(winner.getUsername())) {
                isCurrentUserWon = true;
            }
            if (UserSession.isCurrentUser(winner.getUsername()) && winner.getPrizeType() == 2) {
                isCurrentUserPrize = true;
            }
        }
        if (isCurrentUserWon) {
            tvLiveLotteryTitle.setText("恭喜你 中奖啦");
        } else {
            tvLiveLotteryTitle.setText("获奖名单");
        }
        // For prize type 2 the confirm button opens a web page with this lottery's id appended.
        // mediaContent's body is known to be non-null here because loadWinners checked it before
        // the request.
        if (isCurrentUserPrize) {
            btnConfirm.setText("填写收货地址");
            btnConfirm.setOnClickListener(v -> {
                dismissDialog();
                CsdnWebLauncher.startWebActivity(
                        activity,
                        "https://live.example/lotteryRecord?hasToolBar=false&lotteryId=" + mediaContent.getBody().getLotteryId(),
                        ""
                );
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            btnConfirm.setText("我知道了");
            btnConfirm.setOnClickListener(v -> {
                dismissDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        // The time comes from the first winner only. It is left unchanged when that entry is null
        // or has no time.
        if (winners.get(0) != null && !StringUtils.isEmpty(winners.get(0).getTime())) {
            tvLiveLotteryTime.setText(winners.get(0).getTime());
        }
        // setDatas hands over the whole list, and notifyDataSetChanged redraws every row.
        adapter.setDatas(winners);
        adapter.notifyDataSetChanged();
    }

    /**
     * mediaContent and its body must be non-null, because the live id is read from them straight
     * away. The views are looked up before the init methods, which use them.
     */
    public void show(LiveMediaContent mediaContent, Activity activity) {
        liveId = mediaContent.getBody().getLiveId();
        this.activity = activity;
        this.mediaContent = mediaContent;
        // Posted before the dialog is built. onDialogCancel posts the matching start event when
        // the dialog closes.
        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Live_Lottery);
        View lotteryView = View.inflate(activity, R.layout.dialog_live_detail_lottery_winners, null);
        btnClose = lotteryView.findViewById(R.id.iv_live_lottery_winner_close);
        rvLiveLotteryResult = lotteryView.findViewById(R.id.list_live_lottery_winner);
        tvLiveLotteryNoResult = lotteryView.findViewById(R.id.tv_live_lottery_winner_empty);
        layoutLiveLotteryList = lotteryView.findViewById(R.id.layout_live_lottery_winner_list);
        tvLiveLotteryTitle = lotteryView.findViewById(R.id.tv_live_lottery_winner_title);
        tvLiveLotteryTime = lotteryView.findViewById(R.id.tv_live_lottery_winner_time);
        btnConfirm = lotteryView.findViewById(R.id.iv_live_lottery_winner_confirm);

        initWinnersList();
        initConfirmButton();
        loadWinners();
        btnClose.setOnClickListener(v -> {
            dismissDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        builder.setView(lotteryView);
        builder.setCancelable(true);
        // dismissDialog calls cancel() and not dismiss(), so every close path runs this listener:
        // close button, confirm, back key, touch outside and close events.
        builder.setOnCancelListener(this::onDialogCancel);
        dialog = builder.show();
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        registEvent();
        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the default size and position stay.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Consumes the back key, which closes the dialog; other keys pass through.
        dialog.setOnKeyListener(this::onDialogKey);
    }

    private void registEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDialogCancel(DialogInterface dialog) {
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This listener gets both key down and key up for the back key. The first call closes the
     * dialog, and the second finds it no longer showing, so dismissDialog does nothing.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dismissDialog();
        return true;
    }

    /**
     * The isShowing check makes repeat calls do nothing, so onDialogCancel runs once for each time
     * the dialog is shown.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Runs on the main thread. A "remoe.media" event closes the dialog only when its message id
     * matches this dialog's media message id. "new.dialog" always closes it, and other types are
     * ignored. A null type throws, since switching on a null String fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        String type = event.getType();
        switch (type) {
            case "remoe.media":
                if (event.getMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
                    dismissDialog();
                }
                break;
            case "new.dialog":
                dismissDialog();
                break;
        }
    }
}
