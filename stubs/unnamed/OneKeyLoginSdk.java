// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it: the manager.
// It hands on to the com.chuanglan.shanyan_sdk stand-in: the carrier's number service cannot be reached here, so init,
// the number pre-fetch and opening the login page report failure and no login page is shown.
package unnamed;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public class OneKeyLoginSdk {

    private static final OneKeyLoginSdk INSTANCE = new OneKeyLoginSdk();

    private boolean deviceIdEnabled = true;
    private boolean fullReport;
    private boolean processCheckEnabled = true;
    private OneKeyLoginUiConfig portraitConfig;
    private OneKeyLoginUiConfig landscapeConfig;

    public static OneKeyLoginSdk getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        OneKeyLoginManager.getInstance().setDebug(debug);
    }

    public void setDeviceIdEnabled(boolean enabled) {
        deviceIdEnabled = enabled;
    }

    public void setFullReport(boolean fullReport) {
        this.fullReport = fullReport;
    }

    public void setProcessCheckEnabled(boolean enabled) {
        processCheckEnabled = enabled;
    }

    public void setActionListener(LoginActionListener listener) {
        OneKeyLoginManager.getInstance().setActionListener(listener::onAction);
    }

    public void init(Context context, String appId, SdkInitListener listener) {
        OneKeyLoginManager.getInstance().init(context, appId, listener::onInitResult);
    }

    public void getPhoneInfo(PhoneInfoListener listener) {
        OneKeyLoginManager.getInstance().getPhoneInfo(listener::onPhoneInfo);
    }

    public String getOperatorType(Context context) {
        return OneKeyLoginManager.getInstance().getOperatorInfo(context);
    }

    public void setAuthThemeConfig(OneKeyLoginUiConfig portraitConfig, OneKeyLoginUiConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void openLoginAuth(boolean isFinish, AuthPageListener authPageListener, LoginTokenListener tokenListener) {
        OneKeyLoginManager.getInstance().openLoginAuth(isFinish, authPageListener::onAuthPageResult, tokenListener::onTokenResult);
    }

    public void setCheckBoxValue(boolean value) {
        OneKeyLoginManager.getInstance().setCheckBoxValue(value);
    }

    public void performLoginClick() {
        OneKeyLoginManager.getInstance().performLoginClick();
    }

    public void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
