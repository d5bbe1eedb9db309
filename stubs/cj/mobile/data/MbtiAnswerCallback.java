// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile.data;

import cj.mobile.content.mbti.CJMBTIResultFragment;
import cj.mobile.net.HttpUtil;

/**
 * Hands the answer request's body to the result screen.
 */
public class MbtiAnswerCallback implements HttpUtil.Callback {
    public final CJMBTIResultFragment fragment;

    public MbtiAnswerCallback(CJMBTIResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        CJMBTIResultFragment.handleResponse(fragment, body);
    }

    @Override
    public void onError(String message) {
    }
}
