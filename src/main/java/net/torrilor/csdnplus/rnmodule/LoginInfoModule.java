/*
 * Exposes native state to React Native JavaScript as read-only snapshots: A/B experiment
 * assignments, the display mode flag, whether today's tip was shown, the logged-in user's identity
 * and tokens, request headers, and the RN part of the remote config. Each callback method reads
 * its source, packs the values into a WritableMap or a boolean, and invokes the JS callback. Most
 * of them wrap this in a try/catch, which instead invokes the callback with the exception message
 * first and null second. getRNConfig is the only path that can answer later: with no cached config
 * it fetches one and replies from the fetch callback.
 */
package net.torrilor.csdnplus.rnmodule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.RNConfig;

import org.json.JSONObject;

import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.BaseUrlPrefs;
import unnamed.CsdnApiClient;
import unnamed.DailyTipRecorder;
import unnamed.HomeTabConfigUtil;
import unnamed.UserSession;

public class LoginInfoModule extends ReactContextBaseJavaModule {
    /**
     * Kept for getModelChangeToastShow, which passes it to DailyTipRecorder.
     */
    private final ReactApplicationContext reactContext;

    public LoginInfoModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact string in NativeModules, so renaming it
        // breaks every JS caller.
        return "LoginInfoModule";
    }

    /**
     * ABConfig
     */
    @ReactMethod
    public void getABConfig(Callback callback) {
        try {
            // Experiment assignments keyed by experiment id; the loop below turns them into a
            // string-to-string object for JS.
            Map<Integer, Object> abTracking = AnalysisConstants.getAbTracking();

            WritableMap resultMap = Arguments.createMap();
            // A null map fails this test, so JS then receives an empty object rather than an
            // error.
            if (abTracking instanceof Map) {
                // 遍历所有键值对
                Map<Integer, Object> map = (Map<Integer, Object>) abTracking;
                if (!map.isEmpty()) {
                    // 使用LinkedHashMap保持有序
                    Map<String, String> processedMap = new LinkedHashMap<>();

                    // 第一步：转化
                    for (Map.Entry<Integer, Object> entry : map.entrySet()) {
                        // WritableMap keys must be strings, so an Integer id of 42 becomes "42".
                        String key = normalizeAbExperimentIdKey(entry.getKey());

                        // 处理值类型，确保都是String类型
                        Object treatment = entry.getValue();
                        String treatmentStr = treatmentToString(treatment);

                        processedMap.put(key, treatmentStr);
                    }

                    // Copying from the LinkedHashMap keeps the entries in the order abTracking
                    // iterated them.
                    for (Map.Entry<String, String> entry : processedMap.entrySet()) {
                        resultMap.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            // On success the map is the first and only argument; on error the message comes first,
            // so JS must check the argument count or type.
            callback.invoke(resultMap);
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }

    /**
     * A null key becomes "0", and a Number is cut to its long value (7.9 becomes "7"). Any other
     * key is converted with String.valueOf and then trimmed.
     */
    private static String normalizeAbExperimentIdKey(Object key) {
        if (key == null) {
            return "0";
        }
        if (key instanceof Number) {
            long v = ((Number) key).longValue();
            return String.valueOf(v);
        }
        String s = String.valueOf(key).trim();
        return s;
    }

    /**
     * A null treatment becomes an empty string; anything that is not already a String is converted
     * with String.valueOf, so an Integer 3 becomes "3".
     */
    private static String treatmentToString(Object treatment) {
        if (treatment == null) {
            return "";
        }
        if (treatment instanceof String) {
            return (String) treatment;
        }
        return String.valueOf(treatment);
    }

    /**
     * 获取是否是新模式
     */
    @ReactMethod
    public void getCurrentModeIsNew(Callback callback) {
        try {
            boolean isNewMode = AppPreferences.isNewMode();
            callback.invoke(isNewMode);
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }

    @ReactMethod
    public void changeModeToOld() {
        // 空实现
    }

    /**
     * 获取模式切换显示状态
     */
    @ReactMethod
    public void getModelChangeToastShow(Callback callback) {
        try {
            // Negated so that true means the tip has not been shown today and the toast should
            // appear.
            boolean modelChangeToastShow = !DailyTipRecorder.hasShownToday(reactContext);
            callback.invoke(modelChangeToastShow);
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }

    @ReactMethod
    public void getLoginStatusInfoWithCallback(Callback callback) {
        try {
            com.facebook.react.bridge.WritableMap map = com.facebook.react.bridge.Arguments.createMap();
            // JS reads these five keys by name; each value is taken from UserSession at the time
            // of the call.
            map.putBoolean("isLogin", UserSession.isLogin());
            map.putString("username", UserSession.getUsername());
            map.putString("nickname", UserSession.getNickname());
            map.putString("jwtToken", UserSession.getJwtToken());
            map.putString("userToken", UserSession.getUserToken());
            callback.invoke(map);
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }

    @ReactMethod
    public void getHeaderInfo(Callback callback) {
        try {
            Map<String, String> authHeaders = CsdnApiClient.buildHeaders("", null);

            // The headers are serialised with Gson and parsed back into a JSONObject, so the loop
            // below can read every value as a string.
            com.google.gson.Gson gson1 = new Gson();
            String json = gson1.toJson(authHeaders);
            JSONObject jsonObject1 = new JSONObject(json);

            com.facebook.react.bridge.WritableMap map = com.facebook.react.bridge.Arguments.createMap();
            // 非线上环境增加 X-Ca-Stage
            if (BaseUrlPrefs.getOnlineServer() != 1) {
                // A server value of 2 gives "TEST"; any other value except 1 gives "PRE".
                map.putString("X-Ca-Stage", BaseUrlPrefs.getOnlineServer() == 2 ? "TEST" : "PRE");
            }
            // These fixed X-Ca entries are put before the loop, so a header of the same name from
            // buildHeaders overwrites them.
            map.putString("X-Ca-Key", "YOUR_CA_KEY");
            map.putString("X-Ca-Secret", "YOUR_CA_SECRET");

            // 遍历JSON的每个键值对
            Iterator<String> keys = jsonObject1.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.putString(key, jsonObject1.getString(key));
            }
            callback.invoke(map);
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }

    /**
     * 示例方法：无参数
     */
    @ReactMethod
    public void simpleMethod() {
    }
    
    /**
     * 示例方法：带简单参数
     */
    @ReactMethod
    public void methodWithParams(String param1, int param2, boolean param3) {
    }
    
    /**
     * 示例方法：使用Promise处理异步操作
     */
    @ReactMethod
    public void methodWithPromise(String param, Promise promise) {
        try {
            String result = "处理结果: " + param;
            promise.resolve(result); // 成功时返回结果
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage()); // 出错时拒绝
        }
    }
    
    /**
     * 示例方法：使用Callback处理回调
     */
    @ReactMethod
    public void methodWithCallback(String param, Callback callback) {
        try {
            String result = "处理结果: " + param;
            callback.invoke(null, result); // 成功回调
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null); // 错误回调
        }
    }
    
    /**
     * 示例方法：处理JavaScript对象参数
     */
    @ReactMethod
    public void methodWithReadableMap(ReadableMap data) {
        // 访问对象属性
        String name = data.getString("name");
        int age = data.getInt("age");
    }
    
    /**
     * 示例方法：处理JavaScript数组参数
     */
    @ReactMethod
    public void methodWithArray(ReadableArray array) {
        // 遍历数组
        for (int i = 0; i < array.size(); i++) {

        }
    }

    /**
     * Static entry point taking the module explicitly; the fetch callback in getRNConfig uses it
     * to reach setRnConfig.
     */
    public static void applyRnConfig(LoginInfoModule sessionModule, RNConfig rnConfig, Callback callback) {
        sessionModule.setRnConfig(rnConfig,callback);
    }

    private void setRnConfig(RNConfig rnConfig, Callback callback) {
        if (rnConfig == null) {
            return;
        }
        // Only three RNConfig fields cross the bridge, under the key names JS reads.
        com.facebook.react.bridge.WritableMap map = com.facebook.react.bridge.Arguments.createMap();
        map.putBoolean("isShowUpload", rnConfig.isShowUpload);
        map.putString("uploadPlaceholder", rnConfig.uploadPlaceholder);
        map.putBoolean("showNetworkSwitch", rnConfig.showNetworkSwitch);
        callback.invoke(map);
    }

    @ReactMethod
    public void getRNConfig(Callback callback) {
        try {
            ApolloConfigBean apolloConfigBean = ApolloConfigStore.getConfig();
            // With no cached config, the reply arrives only after the fetch completes. A failed
            // fetch invokes the callback with the error message.
            if (apolloConfigBean == null) {
                // A new fetch starts on each call made while no config is cached.
                HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                    @Override
                    public void onSuccess(ApolloConfigBean bean) {
                        LoginInfoModule.applyRnConfig(LoginInfoModule.this, bean.getRnConfig(),callback);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable passes null as the message, so the error shape stays
                        // (message, null).
                        callback.invoke(throwable == null ? null : throwable.getMessage(), null);
                    }
                });
            }else {
                // When a config is already cached, the callback runs synchronously within this
                // call.
                setRnConfig(apolloConfigBean.getRnConfig(),callback);
            }
        }catch (Exception e){
            callback.invoke(e.getMessage(), null);
        }
    }
}
