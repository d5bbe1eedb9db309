// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: receives events that mini programs send.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
