package unnamed;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;

/**
 * Told how a blink's video upload and publishing go.
 */
public interface PostProgressListener {

    void onStart(BlinkPostVideoParams params);

    void onProgress(long currentSize, long totalSize, int percentage);

    /** The video is uploaded under this id. */
    void onSuccess(String videoId);

    void onFailure(int errorCode, String message);

    void onPostSuccess(BlinkBean blink);

    default void onPublished(BlinkBean blink) {
        onPostSuccess(blink);
    }
}
