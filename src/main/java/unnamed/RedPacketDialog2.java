/*
 * Shows a live-room red packet dialog and runs the grab flow for one packet. show() stores the
 * repository, message and activity, asks any other open packet dialog to close, inflates the four
 * layouts and registers this object for LiveCloseEvent. A grab tap may first go through a follow
 * step. startGrab then starts a 100 ms timer that animates the grab button and asks the server for
 * the packet status, and certain statuses lead on to requestGrab. Cancelling the dialog posts
 * close events and unregisters from EventBus.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketListResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketStatusResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.LivePacketFinishLayout;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.LivePacketGotLayout;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got.LivePacketLayout;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.LivePacketListLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class RedPacketDialog2 {

    /**
     * Null until show() runs, which is why dismiss() checks it before cancelling.
     */
    public AlertDialog dialog;

    /**
     * These fields are set in show(), and the listeners below read them, so show() must run before
     * any click.
     */
    public LiveDetailRepository repository;
    public LiveMediaContent mediaContent;
    public LivePacketLayout grabLayout;
    public LivePacketFinishLayout finishLayout;
    public LivePacketGotLayout gotLayout;
    public LivePacketListLayout listLayout;
    public ImageView closeButton;
    public OriginActivity activity;

    /**
     * Counts timer ticks while a grab is in progress, is passed to refreshGrabButton, and goes
     * back to 0 in stopPollingAndReset.
     */
    public int grabCount = 0; // 轮询次数
    // 控制轮询
    public Timer pollTimer;


    //查看列表
    public View.OnClickListener packetListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loads the receivers of this packet by its order number.
            ApiClient.getInstance().getPacketList(mediaContent.getBody().getRedPacketEntity().getOrderNo()).enqueue(new ApiCallback<ResponseResult<LivePacketListResponse>>() {
                @AfterInject
                @Override
                public void onFailure(ApiCall<ResponseResult<LivePacketListResponse>> call, Throwable t) {
                    showNetworkError();
                }

                @AfterInject
                @Override
                public void onResponse(ApiCall<ResponseResult<LivePacketListResponse>> call, ApiResponse<ResponseResult<LivePacketListResponse>> response) {
                    // Data must be present too; only then are the other three layouts hidden so
                    // the list layout is what remains in view.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        grabLayout.hide();
                        gotLayout.hide();
                        finishLayout.hide();
                        listLayout.bindData(repository, response.body().getData());
                    } else {
                        showNetworkError();
                    }
                }

                public final void showNetworkError() {
                    ToastUtils.show("网络异常");
                }
            });
            // The click is tracked right after the request is queued, before any answer arrives.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    };


    //关闭红包按钮
   public View.OnClickListener closeClickListener = view -> {
        // Shared with gotLayout, so the result view closes the dialog in the same way as the close
        // icon.
        dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    };


    //拆红包按钮
    public View.OnClickListener grabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // For action types 1 and 5 the user must follow the anchor first. They count as
            // following when the room bean says so, or when the session has a username, the anchor
            // id is present and the session lists that anchor as followed.
            if (mediaContent.getBody().getRedPacketEntity().getActionType() == 1 || mediaContent.getBody().getRedPacketEntity().getActionType() == 5) {
                // 未关注，引导关注
                if (repository.getLiveRoomBean().isIsFollow() || StringUtils.isNotEmpty(UserSession.getUsername()) && StringUtils.isNotEmpty(repository.getAnchorId()) && UserSession.isFollowing(repository.getAnchorId())) {
                    // 直接拆
                    startGrab(view);
                } else {
                    // startGrab is passed as the callback, so the grab starts only when the follow
                    // helper calls it.
                    LiveFollowHelper.followLiveRoom("FOLLOW_BY_REDPACKET", "follow_by_redpacket", activity, repository, () -> startGrab(view));
                }
            } else {
                // 无需关注，直接拆
                startGrab(view);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    };

    /**
     * 点击 拆 开始
     *
     * @param view
     */
    private void startGrab(View view) {
        // A tracking-only listener replaces the grab one, so further taps cannot start a second
        // grab while requests are in flight; the result paths put grabClickListener back.
        view.setOnClickListener(view1 -> ASMProbeHelp.getInstance().trackViewOnClick(view1, false));
        // 开始轮询
        startPolling();
        // 查询红包状态
        ApiClient.getInstance().getPacketStatus(mediaContent.getBody().getRedPacketEntity().getOrderNo(), UserSession.getUsername()).enqueue(new ApiCallback<ResponseResult<LivePacketStatusResponse>>() {
            @AfterInject
            @Override
            public void onFailure(ApiCall<ResponseResult<LivePacketStatusResponse>> call, Throwable t) {
                showNetworkError();
            }

            @AfterInject
            @Override
            public void onResponse(ApiCall<ResponseResult<LivePacketStatusResponse>> call, ApiResponse<ResponseResult<LivePacketStatusResponse>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    switch (response.body().getData().getStatus()) {
                        // These statuses go on to the actual grab with polling still running;
                        // requestGrab stops it when its own answer arrives.
                        case 0:
                        case 4:
                        case 200:
                            // 抢红包
                            requestGrab(view);
                            break;
                        // The server's msg is shown as the amount text, and the flow ends here
                        // without a grab request.
                        case 1:
                            gotLayout.showWithMoney(repository, response.body().getData().getMsg(), mediaContent, packetListListener, closeClickListener);
                            view.setOnClickListener(grabClickListener);
                            // 结束轮询
                            stopPollingAndReset();
                            break;
                        // Both this status and the next one show finishLayout, with plain data
                        // here and with the server's tips text for status 3.
                        case 2:
                            finishLayout.bindData(repository, mediaContent, packetListListener);
                            view.setOnClickListener(grabClickListener);
                            // 结束轮询
                            stopPollingAndReset();
                            break;
                        case 3:
                            finishLayout.showWithTips(repository, response.body().getData().getMsg(), mediaContent, packetListListener);
                            view.setOnClickListener(grabClickListener);
                            // 结束轮询
                            stopPollingAndReset();
                            break;
                    }

                } else {
                    showNetworkError();
                }
            }

            // Unlike the list and grab callbacks, this error path also restores the grab listener
            // and stops polling.
            public final void showNetworkError() {
                ToastUtils.show("网络异常");
                view.setOnClickListener(grabClickListener);
                // 结束轮询
                stopPollingAndReset();
            }
        });
    }

    //发送抢红包请求
    private void requestGrab(View view) {
        LivePacketGrapRequest request = new LivePacketGrapRequest();
        request.setOrderNo(mediaContent.getBody().getRedPacketEntity().getOrderNo());
        request.setUsername(UserSession.getUsername());
        request.setPlatform("android");
        // The request id is the signature of order number and username joined together, so "A1"
        // and "bob" are signed as "A1bob".
        request.setRequestID(RequestSigner.sign(request.getOrderNo() + request.getUsername()));
        ApiClient.getInstance().grabPacket(request).enqueue(new ApiCallback<ResponseResult<LivePacketGrapResponse>>() {
            @AfterInject
            @Override
            public void onFailure(ApiCall<ResponseResult<LivePacketGrapResponse>> call, Throwable t) {
                view.setOnClickListener(grabClickListener);
                stopPollingAndReset();
                showNetworkError();
            }

            @AfterInject
            @Override
            public void onResponse(ApiCall<ResponseResult<LivePacketGrapResponse>> call, ApiResponse<ResponseResult<LivePacketGrapResponse>> response) {
                // Polling stops and the listener comes back before the body is read, so any
                // answer, even a failed one, ends the grab state.
                view.setOnClickListener(grabClickListener);
                stopPollingAndReset();
                if (response.isSuccessful() && response.body() != null) {
                    // 更新消息
                    EventBus.getDefault().post(new PacketHideEvent("live.mission.packet.hide", mediaContent));
                    // Java matches cases by value, so the default placed above 400108103 does not
                    // catch that code.
                    switch (response.body().getCode()) {
                        case 200:
                            if (response.body().getData() != null) {
                                grabLayout.hide();
                                gotLayout.showWithMoney(repository, String.valueOf(response.body().getData().getRedPacketMoney()), mediaContent, packetListListener, closeClickListener);
                            } else {
                                showNetworkError();
                            }
                            break;
                        default:
                            ToastUtils.show(response.body().getMessage());
                            break;
                        case 400108103:
                            grabLayout.hide();
                            finishLayout.bindData(repository, mediaContent, packetListListener);
                            break;
                    }
                } else {
                    showNetworkError();
                }
            }

            public final void showNetworkError() {
                ToastUtils.show("网络异常");
            }
        });
    }

    //注册事件
    private void registEvent(){
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDialogCancel(LiveMediaContent mediaContent, DialogInterface dialogInterface) {
        // Runs through the cancel listener, so it fires for the close button, Back, an outside
        // touch and dismiss() alike.
        EventBus.getDefault().post(new ActionRecord("close.red.packet", mediaContent.getBody().getMediaMessageId()));
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
        //不管是否在list界面关闭，统一处理事件解绑
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops a closed dialog from reacting to later LiveCloseEvent posts.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back closes the dialog and is consumed; other keys pass through.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dismiss();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        switch (event.getType()) {
            // Another instance's show() posts this before it registers itself, so only dialogs
            // opened earlier close.
            case "new.dialog":
                dismiss();
                break;
            case "remoe.media":
                // Only the dialog whose message id equals the event's media id closes.
                if (event.getMediaId().equals(mediaContent.getBody().getMediaMessageId())) {
                    dismiss();
                }
                break;
        }
    }

    public final void dismiss() {
        // cancel, not dismiss, is used so the cancel listener fires and onDialogCancel runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Posted even when no dialog is showing.
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
    }

    public final void refreshGrabCount() {
        // Called from the poll Timer's thread; the update itself runs on the main thread.
        grabLayout.post(() -> {
            // Ticks queued before stopPollingAndReset find the timer null and are dropped, which
            // keeps the count at 0 after a stop.
            if (pollTimer == null) {
                return;
            }
            // With the 100 ms period, about ten increments happen each second while the grab is
            // running.
            grabCount++;
            grabLayout.refreshGrabButton(repository, grabCount);
        });
    }

    public void show(LiveMediaContent content, LiveDetailRepository repository, OriginActivity liveDetailActivity) {
        this.repository = repository;
        this.mediaContent = content;
        this.activity = liveDetailActivity;
        // 如果当前界面有红包弹框
        EventBus.getDefault().post(new LiveCloseEvent("new.dialog"));
        // Paired with the start-watcher event that dismiss() and onDialogCancel post.
        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
        AlertDialog.Builder builder = new AlertDialog.Builder(liveDetailActivity, R.style.Dialog_Live_Lottery);
        View view = View.inflate(liveDetailActivity, R.layout.dialog_live_detail_red_packet, null);
        grabLayout = view.findViewById(R.id.layout_dialog_red_packet_grap);
        finishLayout = view.findViewById(R.id.layout_dialog_red_packet_finish);
        gotLayout = view.findViewById(R.id.layout_dialog_red_packet_got);
        listLayout = view.findViewById(R.id.layout_dialog_red_packet_list);
        closeButton = view.findViewById(R.id.iv_dialog_red_packet_close);
        //关闭红包窗口
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // The lambda captures content, which onDialogCancel uses to post the close record.
        builder.setOnCancelListener(dialogInterface -> onDialogCancel(content, dialogInterface));
        // builder.show() both creates and shows the dialog, so dialog is set from this point.
        dialog = builder.show();
        registEvent();
        // The room report is sent only for action type 1.
        if (content.getBody().getRedPacketEntity().getActionType() == 1) {
            ReportUtil.report("liveroom_redpacket", liveDetailActivity, repository);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Both dimensions wrap the content, so the dialog takes its size from the inflated
            // layout, centred.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // An outside touch cancels the dialog and runs onDialogCancel as well.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        // The grab layout is bound last, with the listener that starts the whole grab flow.
        grabLayout.bind(repository, content, grabClickListener);
    }


    public final void startPolling() {
        // The delay of 0 gives the first tick at once, followed by one every 100 ms.
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshGrabCount();
            }
        }, 0, 100);
    }

    public final void stopPollingAndReset() {
        // Setting the field to null as well makes the runnables already posted by refreshGrabCount
        // skip their update.
        if (pollTimer != null) pollTimer.cancel();
        pollTimer = null;
        grabCount = 0;
        grabLayout.refreshGrabButton(repository, grabCount);
    }

}
