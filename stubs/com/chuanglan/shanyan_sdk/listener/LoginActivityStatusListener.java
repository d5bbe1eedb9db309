// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): creation and end of the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

public interface LoginActivityStatusListener {

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
