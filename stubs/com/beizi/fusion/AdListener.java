// Stand-in for the Beizi ad SDK (com.beizi.fusion): no ad network is reachable, so loading reports a failure. Listener of an ad.
package com.beizi.fusion;

public interface AdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
