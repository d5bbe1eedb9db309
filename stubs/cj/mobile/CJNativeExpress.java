// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile;

import android.app.Activity;

import cj.mobile.listener.CJNativeExpressListener;

public class CJNativeExpress {
    public void loadAd(Activity activity, int width, int height, String adId, CJNativeExpressListener listener) {
        listener.onError(adId, "no ad network");
    }
}
