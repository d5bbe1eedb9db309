package unnamed;

import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * A stream pusher driven by capture: init binds it to the screen and starts the camera, start
 * publishes the room. The screen's calls map onto these.
 */
public interface Pusher extends LivePusher {

    void init(int width, PublishLiveActivity activity, OnPreparedListener onPreparedListener);

    void start(LivePublishRepository repository);

    void startCapture();

    void stopCapture();

    void toggleMirror();

    void stop();

    @Override
    default void start(int screen, PublishLiveActivity activity, OnPreparedListener listener) {
        init(screen, activity, listener);
    }

    @Override
    default void startPublish(LivePublishRepository repository) {
        start(repository);
    }

    /**
     * Back from another screen (camera, album, crop): capture starts anew, as the camera may have
     * been given up for it.
     */
    @Override
    default void afterResult() {
        stopCapture();
        startCapture();
    }

    @Override
    default void pausePreview() {
        stopCapture();
    }

    @Override
    default void stopStreaming() {
        stop();
    }
}
