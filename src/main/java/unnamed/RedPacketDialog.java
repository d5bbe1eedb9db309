/*
 * Shows a live-room red packet in an AlertDialog and drives the grab flow over the network.
 * showPacketDialog stores the media content and repository that every listener reads, posts
 * "new.dialog" and "live.stop.watcher" over EventBus, shows the dialog and registers this object
 * for LiveCloseEvent. A grab tap blocks further taps, starts a 100 ms counter timer and checks the
 * packet status, then either sends the grab request or shows the got or finish view. Cancelling
 * the dialog posts close and "live.start.watcher" events and unregisters from EventBus.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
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
import net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view.LivePublishPacketFinishLayout;
import net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view.LivePublishPacketGotLayout;
import net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view.LivePublishPacketLayout;
import net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view.LivePublishPacketListLayout;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 红包对话框
 */
public class RedPacketDialog {

    /**
     * Set by showPacketDialog; null until the first show.
     */
    public AlertDialog dialog;

    /**
     * Timer of the grab in progress, or null when none is pending; its identity also decides which
     * scheduled ticks are still current.
     */
    public Timer timer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of 100 ms ticks since the current grab began, shown on the grab button; reset to 0 by
     * stopGrapTimer.
     */
    public int grapCount = 0;
    public LivePublishPacketLayout grabLayout;
    public LivePublishPacketGotLayout gotLayout;
    public LivePublishPacketFinishLayout finishLayout;
    public LivePublishPacketListLayout listLayout;
    public ImageView closeButton;
    /**
     * Repository and mediaContent are both reassigned on every showPacketDialog call and read by
     * all listeners and callbacks, so they must be set before the grab layout is bound.
     */
    public LivePublishRepository repository;
    public LiveMediaContent mediaContent;

    /**
     * Fetches the packet list by order number; a valid body hides the grab, got and finish views
     * and shows the list, while a failed, empty or data-less response only toasts a network error.
     * The click is tracked right after the request is queued, not after it returns.
     */
    public View.OnClickListener packetListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ApiClient.getService().getRedPacketList(mediaContent.getBody().getRedPacketEntity().getOrderNo()).enqueue(new Callback<ResponseResult<LivePacketListResponse>>() {

                private void showNetworkError() {
                    ToastUtils.showMessage("网络异常");
                }

                @ThreadAnnotation
                @Override
                public void onFailure(Call<ResponseResult<LivePacketListResponse>> call, Throwable t) {
                    showNetworkError();
                }

                @ThreadAnnotation
                @Override
                public void onResponse(Call<ResponseResult<LivePacketListResponse>> call, Response<ResponseResult<LivePacketListResponse>> response) {
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        showNetworkError();
                    } else {
                        grabLayout.hide();
                        gotLayout.hide();
                        finishLayout.hide();
                        listLayout.showPacketList(repository, response.body().getData());
                    }
                }
            });

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);

        }
    };

    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    };

    public View.OnClickListener grapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No tracking here: doGrap tracks the click itself after queueing the status request.
            doGrap(v);
        }
    };

    /**
     * EventBus rejects registering the same subscriber twice, so a repeated show on the same
     * instance is guarded here.
     */
    private void registEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void doGrap(final View v) {

        // A tracking-only listener blocks new grabs while this one is pending; every path that
        // ends the grab, including both callbacks of requestDoGrap, puts grapClickListener back.
        v.setOnClickListener(v1 -> ASMProbeHelp.getInstance().trackViewOnClick(v1, false));

        startGrapTimer();

        ApiClient.getService().getRedPacketStatus(mediaContent.getBody().getRedPacketEntity().getOrderNo(), UserSession.getUsername()).enqueue(new Callback<ResponseResult<LivePacketStatusResponse>>() {

            private void showNetworkError() {
                ToastUtils.showMessage("网络异常");
                v.setOnClickListener(grapClickListener);
                stopGrapTimer();
            }

            @ThreadAnnotation
            @Override
            public void onFailure(Call<ResponseResult<LivePacketStatusResponse>> call, Throwable t) {
                showNetworkError();
            }

            @ThreadAnnotation
            @Override
            public void onResponse(Call<ResponseResult<LivePacketStatusResponse>> call, Response<ResponseResult<LivePacketStatusResponse>> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    showNetworkError();
                } else {
                    // Statuses 0, 4 and 200 go on to the grab request with the timer still running
                    // and taps still blocked; 1, 2 and 3 each stop the timer, restore the listener
                    // and show the got view, the finish view, or the finish view with the server's
                    // message; any other status only restores.
                    switch (response.body().getData().getStatus()) {
                        case 0:
                        case 4:
                        case 200:
                            requestDoGrap(v);
                            break;
                        case 1:
                            v.setOnClickListener(grapClickListener);
                            stopGrapTimer();
                            gotLayout.bindResult(repository, response.body().getData().getMsg(), mediaContent, packetListClickListener, closeClickListener);
                            break;
                        case 2:
                            v.setOnClickListener(grapClickListener);
                            stopGrapTimer();
                            finishLayout.bindPacket(repository, mediaContent, packetListClickListener);
                            break;
                        case 3:
                            v.setOnClickListener(grapClickListener);
                            stopGrapTimer();
                            finishLayout.bindWithTips(repository, response.body().getData().getMsg(), mediaContent, packetListClickListener);
                            break;
                        default:
                            v.setOnClickListener(grapClickListener);
                            stopGrapTimer();
                            break;
                    }
                }
            }
        });

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void requestDoGrap(final View v) {

        LivePacketGrapRequest request = new LivePacketGrapRequest();
        request.setOrderNo(mediaContent.getBody().getRedPacketEntity().getOrderNo());
        request.setUsername(UserSession.getUsername());
        request.setPlatform("android");
        // The request ID is the signature of order number followed by username, so order A1 and
        // user u1 sign the string "A1u1".
        request.setRequestID(RequestSigner.sign(request.getOrderNo() + request.getUsername()));

        ApiClient.getService().grapRedPacket(request).enqueue(new Callback<ResponseResult<LivePacketGrapResponse>>() {
            private void showNetworkError() {
                ToastUtils.showMessage("网络异常");
            }

            @ThreadAnnotation
            @Override
            public void onFailure(Call<ResponseResult<LivePacketGrapResponse>> call, Throwable t) {
                v.setOnClickListener(grapClickListener);
                stopGrapTimer();
                showNetworkError();
            }

            @ThreadAnnotation
            @Override
            public void onResponse(Call<ResponseResult<LivePacketGrapResponse>> call, Response<ResponseResult<LivePacketGrapResponse>> response) {
                // Any response, even an error, ends the grab first: taps are re-enabled and the
                // counter returns to 0.
                v.setOnClickListener(grapClickListener);
                stopGrapTimer();

                if (!response.isSuccessful() || response.body() == null) {
                    showNetworkError();
                } else {

                    // The hide event is posted for every non-empty response, whatever its code,
                    // before the code is examined.
                    EventBus.getDefault().post(new PacketHideEvent("live.mission.packet.hide", mediaContent));

                    // Code 200 with data shows the got view with the amount as text, 200 without
                    // data toasts a network error, 400108103 shows the finish view, and any other
                    // code toasts the server's message and leaves the grab view showing.
                    switch (response.body().getCode()) {
                        case 200:
                            if (response.body().getData() != null) {
                                grabLayout.hide();
                                gotLayout.bindResult(repository, String.valueOf(response.body().getData().getRedPacketMoney()), mediaContent, packetListClickListener, closeClickListener);
                            } else {
                                showNetworkError();
                            }
                            break;

                        case 400108103:
                            grabLayout.hide();
                            finishLayout.bindPacket(repository, mediaContent, packetListClickListener);
                            break;

                        default:
                            ToastUtils.showMessage(response.body().getMessage());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reached through the cancel listener for every cancel, whether by back key, outside touch,
     * the close button or a LiveCloseEvent, since each goes through dialog.cancel; after
     * unregistering, this instance receives no more LiveCloseEvents.
     */
    private void onDialogCancel(LiveMediaContent content, DialogInterface dialog) {
        EventBus.getDefault().post(new RedPacketCloseEvent("close.red.packet", content.getBody().getMediaMessageId()));

        EventBus.getDefault().post(new StringEvent("live.start.watcher"));

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Back dismisses the dialog and is consumed; other keys pass through. Key down and key up
     * each reach here.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dismissDialog();
        return true;
    }

    /**
     * "new.dialog" always closes this dialog; "remoe.media" closes it only when the event's
     * message ID equals this dialog's media message ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        switch (event.getType()) {
            case "new.dialog":
                dismissDialog();
                break;
            case "remoe.media":
                if (event.getMessageId().equals(mediaContent.getBody().getMediaMessageId()))
                    dismissDialog();
                break;
        }
    }

    /**
     * Runs on the main thread, posted by the Timer every 100 ms while a grab is pending.
     */
    public final void updateGrapCount() {
        // Example: after about one second of waiting the count is near 10.
        grapCount += 1;
        grabLayout.updateGrapButton(repository, grapCount);
    }

    public void showPacketDialog(final LiveMediaContent content, LivePublishRepository repository, OriginActivity activity) {
        this.repository = repository;
        mediaContent = content;

        EventBus.getDefault().post(new DialogEvent("new.dialog"));

        EventBus.getDefault().post(new StringEvent("live.stop.watcher"));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Live_Lottery);
        View view = View.inflate(activity, R.layout.dialog_live_publish_red_packet, null);

        grabLayout = (LivePublishPacketLayout) view.findViewById(R.id.layout_dialog_red_packet_grap);
        finishLayout = (LivePublishPacketFinishLayout) view.findViewById(R.id.layout_dialog_red_packet_finish);
        gotLayout = (LivePublishPacketGotLayout) view.findViewById(R.id.layout_dialog_red_packet_got);
        listLayout = (LivePublishPacketListLayout) view.findViewById(R.id.layout_dialog_red_packet_list);

        closeButton = (ImageView) view.findViewById(R.id.iv_dialog_red_packet_close);
        closeButton.setOnClickListener(closeClickListener);

        builder.setView(view);
        builder.setCancelable(true);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                onDialogCancel(content, dialog);
            }
        });

        // builder.show creates and displays the dialog; registration follows, so this instance
        // only receives LiveCloseEvents posted once it is on screen.
        dialog = builder.show();

        registEvent();

        if (mediaContent.getBody().getRedPacketEntity().getActionType() == 1) {
            LiveStats.report("liveroom_redpacket", activity, repository);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Outside touches cancel the dialog, which reaches onDialogCancel just like the close
        // button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return onDialogKey(dialog, keyCode, event);
            }
        });

        // Bound last, once the dialog is showing and registered, so the grab button can only start
        // doGrap after repository and mediaContent are set.
        grabLayout.bind(repository, mediaContent, grapClickListener);
    }

    public final void startGrapTimer() {
        // A fresh Timer per grab; each tick is posted to the main thread and runs only if this
        // timer is still the current one, so ticks queued when stopGrapTimer nulls the field, or
        // when a newer timer replaces it, are dropped. First tick at once, then every 100 ms.
        final Timer current = new Timer();
        timer = current;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    if (timer == current) {
                        updateGrapCount();
                    }
                });
            }
        };
        timer.schedule(task, 0, 100);
    }

    /**
     * With no timer pending it only resets the counter; it also redraws the grab button with 0 so
     * the display matches the field.
     */
    public final void stopGrapTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        grapCount = 0;
        grabLayout.updateGrapButton(repository, 0);
    }

    /**
     * Uses cancel rather than dismiss so the cancel listener and onDialogCancel run; the isShowing
     * check makes a repeat call only post the watcher event again.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        EventBus.getDefault().post(new StringEvent("live.start.watcher"));
    }
}
