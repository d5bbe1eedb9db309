package unnamed;

import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * What the live publishing screen asks of its pusher: start the preview, publish the room, pause
 * and resume the preview around other screens, mute, stop and release.
 */
public interface LivePusher {

    void start(int screen, PublishLiveActivity activity, OnPreparedListener listener);

    void startPublish(LivePublishRepository repository);

    void afterResult();

    void pausePreview();

    void stopStreaming();

    void toggleMute(MuteCallback callback);

    void release();
}
