// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): its login page. No carrier service is reachable, so the page is never opened.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
