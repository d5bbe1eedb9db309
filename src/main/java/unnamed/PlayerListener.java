package unnamed;

import android.os.Bundle;

import com.aliyun.player.AliPlayer;

public interface PlayerListener {

    void bindPlayer(AliPlayer player);

    void onPrepared();

    void onBufferingUpdate(int position);

    void onExtraInfo(Bundle bundle);

    void onCompletion();
}
