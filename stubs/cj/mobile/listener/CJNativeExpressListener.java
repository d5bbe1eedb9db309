// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile.listener;

import android.view.View;

public interface CJNativeExpressListener {
    void onShow(View view);

    void onError(String adId, String msg);

    void loadSuccess(View view);

    void onClose(View view);

    void onClick(View view);
}
