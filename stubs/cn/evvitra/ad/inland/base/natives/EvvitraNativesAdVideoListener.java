// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativesAdVideoListener {
    void onAdVideoPlayError(String message);

    void onProgressUpdate(int current, int total);

    void onVideoAdComplete();

    void onVideoAdContinuePlay();

    void onVideoAdPaused();

    void onVideoAdStartPlay();

    void onVideoError(int what, int extra);

    void onVideoLoad();
}
