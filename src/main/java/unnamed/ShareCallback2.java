package unnamed;

import net.torrilor.csdnplus.video.shot.ShareType;

/**
 * Told how a share or a picture save ended. Callers call onShareState, listeners define
 * onShareResult.
 */
public interface ShareCallback2 {

    void onShareResult(ShareType type, int state);

    default void onShareState(ShareType type, int state) {
        onShareResult(type, state);
    }
}
