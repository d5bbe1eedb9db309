/*
 * Stores an ApolloConfigBean and an HTTP error report config as JSON strings in the private
 * "ApolloPrefs" SharedPreferences file, and keeps a static in-memory copy of the bean. setConfig
 * writes the memory copy and the stored JSON together. getConfig returns the memory copy when one
 * is set; otherwise it parses the stored JSON each time and does not fill the copy. Every read and
 * write goes through getPrefs, which opens the file lazily through the application instance, and
 * all other public methods synchronize on the class.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HttpErrorReportConfig;

public class ApolloConfigStore {
    public static SharedPreferences preferences;
    public static final String prefsName = "ApolloPrefs";

    public static final String configKey = "ApolloConfigBean";
    public static final String httpErrorKey = "httpErrorReportConfig";

    /**
     * Volatile, so a value set by setConfig is seen by other threads.
     */
    public static volatile ApolloConfigBean cachedConfig;

    public static synchronized void setConfig(ApolloConfigBean config) {
        cachedConfig = config;
        SharedPreferences.Editor editor = getPrefs().edit();
        String data = new Gson().toJson(config);
        editor.putString(configKey, data);
        // commit writes synchronously, so the JSON is on disk when setConfig returns.
        editor.commit();

    }


    public static synchronized ApolloConfigBean getConfig() {
        if (null != cachedConfig) {
            return cachedConfig;
        }

        ApolloConfigBean apolloConfigBean = null;
        try {
            SharedPreferences prefs = getPrefs();

            Gson gson = new Gson();
            String json = prefs.getString(configKey, null);
            Type type = new TypeToken<ApolloConfigBean>() {
            }.getType();

            // A missing key gives null JSON, which Gson turns into null, so null comes back both
            // when nothing was stored and when parsing throws.
            apolloConfigBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apolloConfigBean;
    }

    public static synchronized String getConfigJson() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString(configKey, null);
    }

    public static synchronized HttpErrorReportConfig getHttpErrorReportConfig() {
        HttpErrorReportConfig config;
        String httpErrorConfigJson = getPrefs().getString(httpErrorKey, "");
        // A missing key and an empty stored string both lead to the built-in default: enabled, 60,
        // one host.
        if (TextUtils.isEmpty(httpErrorConfigJson)) {
            ArrayList<String> hosts = new ArrayList<>();
            hosts.add("apphost.example");
            config = new HttpErrorReportConfig(true, 60, hosts);
        } else {
            config = JsonUtils.fromJson(httpErrorConfigJson, HttpErrorReportConfig.class);
        }

        return config;

    }

    public static synchronized void setHttpErrorReportConfigJson(String jsonStr) {
        getPrefs().edit().putString(httpErrorKey, jsonStr).commit();
    }


    public static SharedPreferences getPrefs() {
        if (preferences == null) {
            preferences = CSDNApp.csdnApp.getSharedPreferences(ApolloConfigStore.prefsName, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
