package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * Sends a comment of the signed-in user to a live room: its text and the url of an uploaded
 * picture (empty when there is none), posted to "commentSender/send". The answer is not used.
 */
public class CommentSender {

    public static void send(Activity activity, LiveDetailRepository repository, String content, String imagePath) {
        post(repository.getLiveId(), content, imagePath);
    }

    public static void sendComment(Activity activity, LivePublishRepository repository, String content, String imagePath) {
        post(repository.getLiveId(), content, imagePath);
    }

    private static void post(String liveId, String content, String imagePath) {
        Map<String, Object> body = new HashMap<>();
        body.put("liveId", liveId);
        body.put("username", UserSession.getUserName());
        body.put("content", content);
        body.put("imagePath", imagePath);
        HttpUtil.postTo("commentSender/send", body, (success, response, json) -> {
        });
    }
}
