/*
 * Singleton wrapper around OneKeyLoginManager that configures it, opens its login authorization
 * page and forwards its callbacks to one pluggable BasePageTracker held in authProvider.
 * loginWithBind and loginWithAuth install a provider and then call openLoginAuth2. The activity
 * lifecycle hooks and the action listener set in init2 forward to whichever provider is current,
 * and do nothing when none is set. When init reports code 1022 and no user is logged in, phone
 * info is prefetched.
 */
package unnamed;

import android.app.Activity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.utils.auth.OneKeyBindAuth;

public class OneKeyLoginHelper2 {

    /**
     * Shared by every caller of the singleton and replaced on each login call, so a later login
     * changes where the callbacks of an earlier page go.
     */
    public BasePageTracker authProvider;

    public static OneKeyLoginHelper2 getInstance() {
        return OneKeyLoginHelper2.SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created once, when the JVM initializes this nested class, normally
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final OneKeyLoginHelper2 INSTANCE = new OneKeyLoginHelper2();

        public static OneKeyLoginHelper2 getInstance() {
            return OneKeyLoginHelper2.SingletonHolder.INSTANCE;
        }
    }

    public static final String TAG = "OneKeyLogin===";


    public void onActivityCreate(Activity activity) {
        if (authProvider != null) {
            authProvider.onPreCreate(activity);
        }
    }

    /**
     * Pause is forwarded as onPageStop.
     */
    public void onActivityPause(Activity activity) {
        if (authProvider != null) {
            authProvider.onPageStop(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        if (authProvider != null) {
            authProvider.onPageResume(activity);
        }
    }

    public void finishAuthActivity2() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    public void fetchPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(OneKeyLoginHelper2::logPhoneInfoResult);
    }

    public static void logPhoneInfoResult(int code, String result) {
        Logger2.d(TAG, "getPhoneInfo()====code：" + code + "====result：" + result);
    }

    public void init2() {
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().getMaEnable(false);
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int i, int i1, String s) {
                if (authProvider != null) {
                    authProvider.onRequestResult(i, i1, s);
                }
            }
        });
        OneKeyLoginManager.getInstance().getIEnable(false);
        OneKeyLoginManager.getInstance().setLoginActivityStatusListener(new LoginActivityStatusListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                Logger2.i(TAG, "oneKey create :" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger2.i(TAG, "oneKey destroy :" + activity.getClass().getSimpleName());
            }
        });
        OneKeyLoginManager.getInstance().init(CSDNApp.csdnApp, "YOUR_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Logger2.d(TAG, "init()====code：" + code + "====result：" + result);
                // Phone info is fetched only for this result code and only while PreferenceUtils
                // reports no logged-in user.
                if (code == 1022 && !PreferenceUtils.isLoggedIn()) {
                    fetchPhoneInfo();
                }

            }
        });
    }


    /**
     * authProvider is used without a null check, so it must be set first, as loginWithBind and
     * loginWithAuth do.
     */
    public final void openLoginAuth2(final Activity activity, Map<String, Object> params) {
        // The loading prompt shown here is dismissed in the open-auth status callback, not in the
        // one-key login status callback.
        KeyboardUtils.show(activity, "加载中...");
        OneKeyLoginManager.getInstance().setLoadingVisibility(true);
        authProvider.onPageData(activity, params);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int i, String s) {
                new StringBuilder().append("openLoginAuth()====code：").append(i).append("====result：")
                        .append(s);
                // The page-open status goes to onLoginResult, while the second listener's status
                // goes to onLoginError with its code and message unchanged.
                authProvider.onLoginResult(activity, i, s);
                KeyboardUtils.dismiss();
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int i, String s) {
                authProvider.onLoginError(activity, i, s);
            }
        });
    }

    public void loginWithBind(Activity activity, Map<String, Object> jsonParams) {
        // Choosing the provider before opening the page decides which implementation receives
        // every forwarded callback.
        authProvider = new OneKeyBindAuth();
        openLoginAuth2(activity, jsonParams);
    }

    public void loginWithAuth(Activity activity, Map<String, Object> jsonParams) {
        authProvider = new OneKeyLoginHelper();
        openLoginAuth2(activity, jsonParams);
    }

}
