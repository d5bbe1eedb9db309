// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): the manager. One-key login needs the carrier's number service, which cannot be reached here, so
// init, the number pre-fetch and opening the login page report failure (FAILED, the stand-in's own code) and
// no login page is shown. The operator info is read from the phone's SIM.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    public static final int FAILED = -1;
    private static final String UNAVAILABLE = "carrier number service unavailable";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;
    private boolean iEnable = true;
    private boolean maEnable = true;
    private boolean checkBoxValue;
    private boolean loadingVisibility;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private ActionListener actionListener;
    private LoginActivityStatusListener loginActivityStatusListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void getIEnable(boolean enable) {
        iEnable = enable;
    }

    public void getMaEnable(boolean enable) {
        maEnable = enable;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(FAILED, UNAVAILABLE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(FAILED, UNAVAILABLE);
    }

    public String getOperatorInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "" : telephonyManager.getSimOperatorName();
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setLoginActivityStatusListener(LoginActivityStatusListener listener) {
        loginActivityStatusListener = listener;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        openLoginAuthListener.getOpenLoginAuthStatus(FAILED, UNAVAILABLE);
    }

    public void setCheckBoxValue(boolean value) {
        checkBoxValue = value;
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisibility = visible;
    }

    // No login page is open, so there is nothing to click or to finish.
    public void performLoginClick() {
    }

    public void finishAuthActivity() {
    }
}
