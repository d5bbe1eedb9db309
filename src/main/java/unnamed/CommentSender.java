package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * Sends a comment of the signed-in user to a live room through the room's message event
 * (LiveApiService.sendMessageEvent, event 10 like the room's notice, goods and follow messages)
 * as cmd 300, the chat message the room's socket shows: its text and the url of an uploaded
 * picture (empty when there is none). The answer is not used.
 */
public class CommentSender {

    public static void send(Activity activity, LiveDetailRepository repository, String content, String imagePath) {
        post(repository.getLiveId(), content, imagePath);
    }

    public static void sendComment(Activity activity, LivePublishRepository repository, String content, String imagePath) {
        post(repository.getLiveId(), content, imagePath);
    }

    private static void post(String liveId, String content, String imagePath) {
        SendMessageRequest request = new SendMessageRequest();
        request.setEvent(10);
        request.setCmdId(300);
        request.setUsername(UserSession.getUserName());
        request.setGroupId(liveId);
        request.setLiveId(liveId);
        request.setContent(content);
        request.setImage(imagePath);
        ApiClient.getVideoService().sendMessageEvent(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }
}
