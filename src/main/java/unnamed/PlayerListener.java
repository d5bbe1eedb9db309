package unnamed;

import android.os.Bundle;

import com.aliyun.player.AliPlayer;

public interface PlayerListener {

    void bindPlayer(AliPlayer player);

    void onPrepared();

    void onBufferingUpdate(int position);

    void onExtraInfo(Bundle bundle);

    void onCompletion();

    /** The replay failed, with an HTTP-like code (400 offline, 404 not playable). */
    default void onError(int code) {
    }

    /** The replay's error view was closed (a retry started). */
    default void onErrorDismissed() {
    }
}
