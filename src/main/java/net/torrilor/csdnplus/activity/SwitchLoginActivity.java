package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import com.umeng.message.PushAgent;

import unnamed.LoginNavigator;

/**
 * Entry of the legacy login flows ("switch account"): it opens the login page and closes. The
 * legacy flows leave their last error in msg and the captcha state in isVerifiSecuCodeFlag.
 */
public class SwitchLoginActivity extends BaseActivity {

    public static String msg;
    public static boolean isVerifiSecuCodeFlag = false;
    public static PushAgent mPushAgent;

    @Override
    public int getLayoutId() {
        return CUSTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPushAgent = PushAgent.getInstance(this);
        LoginNavigator.openLoginPage(this);
        finish();
    }
}
