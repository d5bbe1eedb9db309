/*
 * Obtains the device OAID through the MSA SDK and reports either a combined id or a single failure
 * to a callback. startOaidFetch starts a 3-second watchdog, then checks the network. fetchCertUrl
 * takes the certificate URL from cached config, or requests config with one retry. downloadCert
 * then loads the certificate, sets the SDK timeout and starts the SDK on a worker thread. SDK
 * results are posted back to the main looper. The flags oaidReady, failureNotified and certLoaded
 * are shared across these steps, and notifyFailure lets the failure callback fire at most once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

public class OaidHelper {
    // oaid获取结果回调接口
    public final OaidCallback callback;

    public static final String OAID_KEY = "oaid";

    // 期望的SDK版本号
    public static final int EXPECTED_SDK_VERSION = 20211214;

    // 是否开启oaid
    public static final boolean ENABLED = true;

    // 是否加载过证书
    public boolean certLoaded = false;

    //是否获取到oaid
    public boolean oaidReady = false;

    // 是否已调用过失败回调
    public boolean failureNotified = false;

    /**
     * The native library is loaded before any MdidSdkHelper use; a version mismatch is only
     * logged, and construction continues.
     */
    public OaidHelper(OaidCallback callback) {
        AppLogger.getInstance().log("oaid初始化-新建OaidHelper对象");
        // 加载oaid SDK的native库
        System.loadLibrary("msaoaidsec");
        int sdk_version = MdidSdkHelper.SDK_VERSION_CODE;
        if (sdk_version != EXPECTED_SDK_VERSION) {
            AppLogger.getInstance().log("oaid初始化-SDK与代码版本不匹配");
        }

        this.callback = callback;
    }

    // 启动获取oaid，3秒钟内未获取到oaid则回调失败
    public void startOaidFetch(final Context context) {
        AppLogger.getInstance().log("oaid初始化-启动获取倒计时");
        // Each call creates its own Timer and so its own background thread.
        Timer timer = new Timer();
        // Fires once after 3000 ms on the Timer's own thread and hands the check to the main
        // looper. It reports failure only if neither success nor an earlier failure happened.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling after the single run lets the timer's thread end.
                timer.cancel();
                new Handler(Looper.getMainLooper()).post(() -> {
                    AppLogger.getInstance().log("oaid初始化-时间到，判断是否已获取oaid");
                    if (!oaidReady && !failureNotified) {
                        AppLogger.getInstance().log("oaid初始化-获取oaid超时");
                        notifyFailure();
                    }
                });
            }
        }, 3000);

        // Started right after scheduling, so the 3-second window covers the network check, config
        // fetch, download and SDK start together.
        checkNetworkAndFetch(context);
    }

    /**
     * 检查网络状态并开始获取oaid
     */
    public final void checkNetworkAndFetch(Context context) {
        AppLogger.getInstance().log("oaid初始化-检查网络状态");

        boolean isNetConnect = NetworkUtil.isNetworkAvailable(context);
        if (isNetConnect) {
            AppLogger.getInstance().log("oaid初始化-网络可用，继续获取oaid");
            fetchCertUrl(true, context);
        } else {
            AppLogger.getInstance().log("oaid初始化-网络异常，使用旧方法获取devicesId");
            notifyFailure();
        }
    }

    /**
     * 获取配置信息中的oaid证书文件下载地址
     */
    public final void fetchCertUrl(boolean retry, Context context) {
        AppLogger.getInstance().log("oaid初始化-获取oaid证书文件下载地址");

        ApolloConfigBean config = ApolloConfigStore.getConfig();
        if (config != null && StringUtils.isNotEmpty(config.getOaidUrl())) {
            AppLogger.getInstance().log("oaid初始化-已有apollo配置信息对象，直接下载");
            downloadCert(config.getOaidUrl(), context);

        } else {
            AppLogger.getInstance().log("oaid初始化-网络请求获取apollo配置信息对象");
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean newConfig) {

                    if (newConfig != null && StringUtils.isNotEmpty(newConfig.getOaidUrl())) {
                        AppLogger.getInstance().log("oaid初始化-网络请求获取apollo配置信息对象成功");
                        downloadCert(newConfig.getOaidUrl(), context);
                    } else {
                        AppLogger.getInstance().log("oaid初始化-获取apollo配置信息对象为空或下载地址为空");
                        if (retry) {
                            AppLogger.getInstance().log("oaid初始化-获取apollo配置信息重试");
                            fetchCertUrl(false, context);
                        } else {
                            AppLogger.getInstance().log("oaid初始化-获取apollo信息失败，使用旧方法获取devicesId");
                            notifyFailure();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.getInstance().log("oaid初始化-获取apollo配置信息对象失败");
                    if (retry) {
                        AppLogger.getInstance().log("oaid初始化-获取apollo配置信息重试");
                        fetchCertUrl(false, context);
                    } else {
                        AppLogger.getInstance().log("oaid初始化-获取apollo信息失败，使用旧方法获取devicesId");
                        notifyFailure();
                    }
                }

            });
        }
    }

    /**
     * 根据地址下载oaid证书文件
     */
    public final void downloadCert(final String certUrl, final Context context) {
        AppLogger.getInstance().log("oaid初始化-下载oaid证书");

        ImageSaver.downloadToFileAsync(certUrl,
                FileUtils.EXTERNAL_APP_DIR + "/.oaid",
                (success, oaidCertFile) -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (success) {
                        // Proceeds only when FileUtils reports a certificate file present for this
                        // URL.
                        if (FileUtils.isOaidFileExist(certUrl)) {
                            AppLogger.getInstance().log("oaid初始化-下载oaid证书成功");
                            initCert(context, oaidCertFile);
                            //设置获取OAID的最大等待时间
                            setTimeout();
                            //初始化OAID
                            initSdkInThread(context);
                        }
                    }
                }));
    }

    /**
     * 通知获取oaid失败
     */
    public final void notifyFailure() {
        AppLogger.getInstance().log("判断是否已调用过失败回调");

        if (!failureNotified) {
            failureNotified = true;
            // 如果回调不为空，则回调失败
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            AppLogger.getInstance().log("已调用过失败回调，不再调用");
        }
    }

    /**
     * 初始化oaid证书
     */
    public final void initCert(Context context, File oaidCertFile) {
        AppLogger.getInstance().log("oaid初始化-尝试初始化oaid证书");
        if (certLoaded) {
            return;
        }
        try {
            certLoaded = MdidSdkHelper.InitCert(context, readCertFile(oaidCertFile));
        } catch (Error e) {
            e.printStackTrace();
        }

        if (certLoaded) {
            AppLogger.getInstance().log("oaid初始化-初始化oaid证书成功");
        } else {
            AppLogger.getInstance().log("oaid初始化-初始化oaid证书失败");
        }
    }

    /**
     * 新线程执行sdk初始化
     */
    public void initSdkInThread(Context context) {
        AppLogger.getInstance().log("oaid初始化-尝试初始化oaidSDK");

        try {
            new Thread(() -> initSdk(context)).start();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置获取OAID的最大等待时间
     */
    public final void setTimeout() {
        AppLogger.getInstance().log("oaid初始化-尝试初始化oaid超时时间");


        try {
            MdidSdkHelper.setGlobalTimeout(5000);

            AppLogger.getInstance().log("oaid初始化-初始化oaid超时时间成功");
        } catch (Error e) {
            e.printStackTrace();

            AppLogger.getInstance().log("oaid初始化-初始化oaid超时时间失败");
        }
    }

    /**
     * 初始化oaidSDK
     */
    private void initSdk(Context context) {

        // 回调结果与返回码都切换到主线程处理
        Handler handler = new Handler(Looper.getMainLooper());
        // The supplier listener may run after InitSdk returns. Both it and the return code are
        // posted to the main looper, so the flags are only touched there.
        int returnCode = MdidSdkHelper.InitSdk(context, true,
                supplier -> handler.post(() -> onSupplierReady(supplier)));

        handler.post(() -> onInitResult(returnCode));
    }

    /**
     * 读取oaid证书文件内容
     */
    public String readCertFile(File certFile) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(certFile)))) {
            AppLogger.getInstance().log("读取oaid证书文件内容");
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }

            String content = builder.toString();
            AppLogger.getInstance().log("读取oaid证书文件内容成功，内容：" + builder.toString());
            return content;
        } catch (IOException e) {
            AppLogger.getInstance().logData("读取oaid证书文件内容失，使用旧方法获取devicesId", e);
            notifyFailure();
            return "";
        }
    }

    /**
     * A null supplier is only logged and does not report failure, so the watchdog decides in that
     * case.
     */
    private void onSupplierReady(IdSupplier supplier) {
        if (supplier == null) {
            AppLogger.getInstance().log("oaid初始化-SDK返回信息为空");
        } else {
            String oaid = supplier.getOAID();
            String vaid = supplier.getVAID();
            String aaid = supplier.getAAID();
            // Joins the three ids with '|': OAID "a", VAID "b" and AAID "c" give "a|b|c". A null
            // id appears as "null" through string concatenation.
            final String uid = oaid + '|' + vaid + '|' + aaid;
            AppLogger.getInstance().log("oaid初始化-oaid获取成功");
            AppLogger.getInstance().logData("uniappOaid", uid);
            AppLogger.getInstance().logData(OAID_KEY, oaid);
            // Set before the callback so the watchdog's later check skips the failure path.
            oaidReady = true;
            callback.onSuccess(uid, oaid);
        }
    }

    /**
     * The codes logged as invalid certificate, unsupported device, config load error, unsupported
     * vendor and SDK exception report failure. Asynchronous success, synchronous success and
     * unknown codes only log, leaving the outcome to the supplier listener or the watchdog.
     */
    private void onInitResult(int returnCode) {
        if (returnCode == 1008616) {
            AppLogger.getInstance().log("oaid初始化-证书无效");
            notifyFailure();
        } else if (returnCode == 1008612) {
            AppLogger.getInstance().log("oaid初始化-设备不支持");
            notifyFailure();
        } else if (returnCode == 1008613) {
            AppLogger.getInstance().log("oaid初始化-加载配置文件出错");
            notifyFailure();
        } else if (returnCode == 1008611) {
            AppLogger.getInstance().log("oaid初始化-不支持的厂商");
            notifyFailure();
        } else if (returnCode == 1008615) {
            AppLogger.getInstance().log("oaid初始化-SDK调用异常");
            notifyFailure();
        } else if (returnCode == 1008614) {
            AppLogger.getInstance().log("oaid初始化-异步获取成功");
        } else {
            if (returnCode == 1008610) {
                AppLogger.getInstance().log("oaid初始化-同步获取成功");
            } else {
                AppLogger.getInstance().log("oaid初始化-未知错误");
            }
        }
    }
}
