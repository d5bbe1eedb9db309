/*
 * Reads a login state kept as an encrypted secure system setting and decrypts it using the SHA-256
 * signing signature of a fixed package. It turns the result into a ConfigBuilder holding an
 * enabled flag and a level. A lazily created singleton gives callers one shared instance.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class LoginStateUtil {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static LoginStateUtil instance;

    public static LoginStateUtil getInstance(){
        if (instance == null){
            synchronized (LoginStateUtil.class){
                if (instance == null){
                    instance = new LoginStateUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the context is missing, the setting is empty, no signature is found, or
     * any step throws before the builder is created.
     */
    public ConfigBuilder getLoginStatus(Context context){
        LogUtils.info("LoginStateManagerUtil","entry getLoginStatus",true);
        if (context == null){
            LogUtils.info("LoginStateManagerUtil","getLoginStatus context is null",true);
            return null;
        }
        String loginStatus = Settings.Secure.getString(context.getContentResolver(), "account_login_state");
        if (TextUtils.isEmpty(loginStatus)) {
            LogUtils.info("LoginStateManagerUtil","loginStatus is null",true);
            return null;
        }
        ConfigBuilder configBuilder = null;
        try {
            byte[] sha256Signature = SignatureUtils.getSha256Signature(context, "com.hihonor.id");
            if (sha256Signature == null){
                LogUtils.info("LoginStateManagerUtil","sha256Signature is null",true);
                return null;
            }
            byte[] first12Bytes = SignatureUtils.first12Bytes(sha256Signature);
            String report = AesUtil.getInstance().decrypt(loginStatus, sha256Signature, first12Bytes);
            LogUtils.info("LoginStateManagerUtil","loginStatus : "+report,true);

            // The decrypted text is "flag&level": "true&3" gives enabled true and level 3, while
            // "false" alone gives enabled false and level -1. Any other flag leaves enabled unset,
            // and a non-numeric level throws, is caught, and yields null.
            String[] split = report.split("&");
            String splitName = split[0];
            splitName = TextUtils.isEmpty(splitName) ? "":splitName.trim();
            int level = -1;
            if (split.length > 1)
            {
                String levelStr = split[1];
                level = Integer.parseInt(levelStr.trim());
            }
            configBuilder = new ConfigBuilder();
            configBuilder.setLevel(level);
            if (TextUtils.equals("false", splitName))
            {
                configBuilder.setEnabled(false);
            }
            else if (TextUtils.equals("true", splitName))
            {
                configBuilder.setEnabled(true);
            }
        } catch (Throwable tr) {
            LogUtils.error("LoginStateManagerUtil", "loginStatus Exception : " + tr.getClass().getSimpleName(), true);
        }

        return configBuilder;
    }

}
