/*
 * Receives long-connection callbacks for one live room and acts directly on the activity's public
 * fields. Each message is moved to the UI thread and parsed into LiveMediaContent. Three command
 * ids update the room bean, show warning dialogs or end the broadcast, and every parsed non-null
 * message is then rebroadcast on the EventBus. endLive tears down the controllers, the handler and
 * the socket, marks the room ended and fetches the finish summary.
 */
package net.torrilor.csdnplus.module.live.detail;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveAuditText;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import unnamed.LandscapeSwitcher;
import unnamed.LiveFloatWindowManager;
import unnamed.LiveSocketMessage;
import unnamed.LongConnectionManager;
import unnamed.CommonDialogs;
import unnamed.StringUtils;

public class LiveSocketListener implements LongConnectionManager.ConnectionCallback {

    /**
     * The listener reads and writes the activity's presenter, controllers, handler, socket and
     * repository directly.
     */
    final private LiveDetailActivity activity;

    public LiveSocketListener(LiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSocketOpen(WebSocket webSocket, Response response) {
        // The socket is created in initRoomState after fetchRoomDetail built the presenter, so the
        // presenter exists here.
        activity.presenter.refreshPager();
    }

    @Override
    public void onSocketMessage(WebSocket webSocket, String text) {
        // Parsing and handling run on the UI thread, because they show dialogs and touch
        // controllers.
        activity.runOnUiThread(() -> parseMessage(text));
    }

    private void parseMessage(String text) {
        try {
            // Malformed JSON throws, the catch below prints it, and nothing is posted.
            LiveMediaContent subscribe = new Gson().fromJson(text,
                    new LiveMediaContentType(this).getType());
            // Messages that parse to null are neither handled nor rebroadcast.
            if (subscribe != null) {
                // A message with an empty command id skips the switch but is still rebroadcast.
                if (StringUtils.isNotEmpty(subscribe.getCmdId())) {
                    switch (subscribe.getCmdId()) {
                        // 审核信息更新
                        case "702":
                            // Patches the title, description and head image only with non-empty
                            // values, and a tab value of 1 clears the tags. Nothing is patched
                            // before the room bean loads.
                            if (activity.repository != null && activity.repository.getLiveRoomBean() != null) {
                                if (subscribe.getBody() != null) {
                                    if (subscribe.getBody().getAuditText() != null) {
                                        LiveAuditText auditText = subscribe.getBody().getAuditText();
                                        if (StringUtils.isNotEmpty(auditText.getTitle())) {
                                            activity.repository.getLiveRoomBean().setTitle(auditText.getTitle());
                                        }
                                        if (StringUtils.isNotEmpty(auditText.getDesc())) {
                                            activity.repository.getLiveRoomBean().setLiveDesc(auditText.getDesc());
                                        }
                                        if (StringUtils.isNotEmpty(auditText.getHeadImg())) {
                                            activity.repository.getLiveRoomBean().setHeadImg(auditText.getHeadImg());
                                        }
                                        if (auditText.getTab() == 1) {
                                            activity.repository.getLiveRoomBean().setLiveTags(new ArrayList<>());
                                        }
                                    }
                                }
                            }
                            // The warning dialog does not depend on the room bean, so it shows
                            // even before the room loads.
                            if (subscribe.getBody() != null && StringUtils.isNotEmpty(subscribe.getBody().getAuditWarnMsg())) {
                                CommonDialogs.showCommonDialog(activity, R.drawable.icon_live_warning, null, null, subscribe.getBody().getAuditWarnMsg(), "我知道了", null, () -> {
                                }, null);
                            }
                            break;
                        // 直播关闭
                        case "703":
                            if (subscribe.getBody() != null) {
                                // Message type 1 calls LandscapeSwitcher.switchToLandscape, shows
                                // the message and then ends the broadcast. Any other type only
                                // shows a non-empty message.
                                if (subscribe.getBody().getMessageType() == 1) {
                                    LandscapeSwitcher.switchToLandscape(activity);
                                }
                                if (StringUtils.isNotEmpty(subscribe.getBody().getMessage())) {
                                    CommonDialogs.showCommonDialog(activity, R.drawable.icon_live_warning, null, null, subscribe.getBody().getMessage(), "我知道了", null, () -> {
                                    }, null);
                                }
                                // 消息类型为 1 时结束直播
                                if (subscribe.getBody().getMessageType() == 1) {
                                    // The dialog is shown before the teardown, so the user sees
                                    // why the broadcast ended.
                                    endLive();
                                }
                            }
                            break;
                        // 直播结束
                        case "800":
                            // This command ends the broadcast without reading a body.
                            endLive();
                            break;

                    }
                }

                // Posted after any handling for every parsed message, including the three handled
                // above, so other subscribers see the raw text and the parsed object.
                EventBus.getDefault().post(new LiveSocketMessage("live.socket.message", text, subscribe));
            }
        } catch (Exception e) {
            // Exceptions thrown while handling are printed as well, so one bad message does not
            // stop later ones.
            e.printStackTrace();
        }
    }

    // 直播结束
    private void endLive() {
        // Assumes both controllers exist, which holds once initRoomState has run and the socket is
        // open.
        activity.playbackController.release();
        activity.roomController.release();
        // Clearing and nulling the handler drops queued hints and makes later hint posts skip.
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler = null;
        }
        // release is used here, while onDestroy calls stop on the same client.
        if (activity.socketClient != null) {
            activity.socketClient.release();
        }
        // Status 2 no longer counts as live, so onBackPressed skips the float hint and onStop
        // skips the floating window.
        activity.repository.setLiveStatus(2);
        // The finish summary is requested by the room bean's live id and shown through the
        // presenter.
        activity.fetchFinishInfo();
        // Removes any floating view for this room now that the broadcast has ended.
        LiveFloatWindowManager.getInstance().removeFloatView();
    }


}
