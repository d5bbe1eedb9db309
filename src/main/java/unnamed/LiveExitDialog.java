/*
 * show builds the confirm dialog with a warning icon, a fixed cancel label first and the caller's
 * confirm label second. Only the confirm path touches the network. finishLive sends one request to
 * end the live and turns its outcome into either a finish event or an error toast.
 */
package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.StartLiveRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * Asks the anchor whether to end the room's live. Confirming ends it on the server and then posts
 * "live.publish.finish"; cancelling closes the dialog and runs onCancel, when given.
 */
public class LiveExitDialog {

    public static void show(String message, String confirm, LiveRoomBean liveRoomBean, Activity activity, Runnable onCancel) {
        DialogUtils.showConfirm(activity, R.drawable.icon_live_warning, null, null, message, "取消", confirm,
                onCancel, () -> finishLive(liveRoomBean));
    }

    private static void finishLive(LiveRoomBean liveRoomBean) {
        StartLiveRequest request = new StartLiveRequest();
        request.setLiveId(liveRoomBean.getLiveId());
        request.setUsername(UserSession.getUserName());
        ApiClient.getInstance().finishLive(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // Success needs both an HTTP success and a non-null body. Any other answer gets
                // the same toast as a network failure, and no finish event is posted.
                if (response.isSuccessful() && response.body() != null) {
                    EventBus.getDefault().post(new LivePublishFinishEvent("live.publish.finish"));
                } else {
                    ToastUtils.showError("网络错误，请重试");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.showError("网络错误，请重试");
            }
        });
    }
}
