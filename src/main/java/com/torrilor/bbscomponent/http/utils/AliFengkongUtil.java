/*
 * Initializes the security device SDK with the app key from resources and caches a session token
 * in a static field. After init reports 10000, a background runnable fetches the session. It waits
 * three seconds first if nothing has been cached yet, then stores the session string, or empty
 * when the session code is not 10000. getDeviceToken returns the cached value at once and starts a
 * new fetch when none is running and the cache is empty.
 */
package com.torrilor.bbscomponent.http.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrilor.bbscomponent.R;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

public class AliFengkongUtil {
    private static String cacheToken = null;
    /**
     * volatile so the flag written by the fetch thread is seen by callers of getDeviceToken.
     */
    private static volatile boolean running = false;
    private static Runnable cacheRunnable = new Runnable() {

        @Override
        public void run() {
            running = true;
            //等待初始化
            if (cacheToken == null) {//首次获取token
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            SecuritySession securitySession = SecurityDevice.getInstance().getSession();
            if (10000 != securitySession.code) {
                //未获取到
                Log.e("SecurityDevice", "getSession获取的结果是无效的");
                // Empty rather than null skips the three-second wait on later fetches while still
                // letting getDeviceToken retry.
                cacheToken = "";
                running = false;
                return;
            }

            cacheToken = securitySession.session;
            Log.d("Fengkong", "session token cached");
            running = false;
            Log.i("SecurityDevice", "getSession获取的结果有效，可以使用securitySession.session进行风险识别结果查询");
        }
    };


    public static void init(Context context) {
        SecurityDevice.getInstance().init(context, context.getString(R.string.bbs_appkey), new SecurityInitListener() {
            @Override
            public void onInitFinish(int resultCode) {
                if (10000 == resultCode) {
                    //初始化成功
                    Log.v("Fengkong", "initSuccess");
                    new Thread(cacheRunnable).start();
                    // This may start a second fetch, because running is set only once the first
                    // thread begins executing.
                    getDeviceToken();
                    Log.i("SecurityDevice", "初始化成功");
                } else {
                    //初始化失败
                    Log.e("SecurityDevice", "初始化失败，继续调用getSession获取的结果是无效的");
                }
            }
        });
    }


    public static String getDeviceToken() {
        if (!running && TextUtils.isEmpty(cacheToken)) {
            new Thread(cacheRunnable).start();
        }
        String token = cacheToken;
        // Null means no fetch has finished yet; callers get empty in that case too.
        return token == null ? "" : token;
    }
}
