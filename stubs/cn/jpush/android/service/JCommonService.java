// Stand-in for JPush (cn.jpush.android), the Jiguang push SDK: no push channel is opened here. The service the app declares for the SDK.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
