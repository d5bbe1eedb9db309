/*
 * Checks a remotely configured app version against the installed one, prompts with a custom
 * dialog, downloads the APK into an app-specific external folder and hands it to the system
 * installer. checkUpdateWithOptions stores the context, silent flag and callback in fields that
 * later steps read, so it must run before checkVersion, showUpdateDialog or installApk. Control
 * runs checkVersion, then handleForcedUpdate, then showUpdateDialog. The dialog's buttons either
 * install a file already on disk or start a download through a shared helper or the inner
 * Downloader. Before installing, both the dialog and Downloader check the file with
 * isArchiveValid.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.Version;
import net.torrilor.csdnplus.bean.event.ForceClose;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * app update helper
 */
public class AppUpdater {
    /**
     * Subfolder of the app-specific external files directory where update APKs are saved and
     * cleaned up.
     */
    public static final String UPDATE_PACKAGE_DIR = "update_package";
    /**
     * Context, silent flag and callback are overwritten by each checkUpdateWithOptions call and
     * read by the later dialog, download and install steps. silent suppresses the up-to-date toast
     * and enables the Wi-Fi background download.
     */
    public Context context;
    public boolean silent = false;
    public UpdateCallback updateCallback;
    /**
     * Remote update policy set by handleForcedUpdate. When non-null it decides whether the dialog
     * shows at all and whether cancelling closes the app.
     */
    public ApolloConfigBean.AppForcedUpdateBean forcedUpdateBean;

    /**
     * Returns true only when the file parses as an APK, carries the same signing certificates as
     * the installed app and declares this app's own package name. A parse failure, a missing file
     * or any thrown exception leaves the name empty and yields false.
     */
    public static Boolean isArchiveValid(Context context, String filePath) {
        String packageName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && isSignedLikeInstalledApp(context, info)) {
                packageName = info.applicationInfo.packageName;
            }
        } catch (Exception e) {
        }

        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Compares the archive's signature array with the installed package's, element by element and
     * in order. A missing or empty archive array fails the check, so an unsigned archive is
     * rejected.
     */
    private static boolean isSignedLikeInstalledApp(Context context, PackageInfo archiveInfo) {
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && installed.signatures != null
                    && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when the active network reports the Wi-Fi type. No active network or a missing
     * connectivity service gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Convenience entry that always runs in silent mode, so no "already latest" toast is shown.
     */
    public void checkUpdate(Context context, boolean showLoading, UpdateCallback updateCallback) {
        checkUpdateWithOptions(context, showLoading, true, updateCallback);
    }

    /**
     * Entry point of the update flow. It must be called first because it stores the context,
     * silent flag and callback that every later step reads.
     */
    public void checkUpdateWithOptions(Context context, boolean showLoading, boolean silent, UpdateCallback updateCallback) {
        this.context = context;
        this.silent = silent;
        this.updateCallback = updateCallback;
        if (showLoading) {
            ToastUtils.showToast(context.getResources().getString(R.string.version_update));
        }
        try {
            // Without a network only a toast is shown, and the check still continues.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtils.showToast(context.getString(R.string.not_net_toast));
            }
            // Uses the cached remote config when present and otherwise fetches it first. A failed
            // fetch is ignored, so nothing further happens.
            if (ApolloConfigStore.getConfig() == null) {
                HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                    @Override
                    public void onSuccess(ApolloConfigBean bean) {
                        checkVersion(bean.getAppVersion());
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            } else {
                checkVersion(ApolloConfigStore.getConfig().getAppVersion());
            }
        } catch (Exception e) {
            // Any exception here is reported to the user as "no new version" only when the loading
            // toast was requested.
            if (showLoading) {
                ToastUtils.showToast("没有新版本");
            }
            e.printStackTrace();
        }
    }

    /**
     * Removes stale update packages from the update folder, keeping the one for the given version
     * code, and creates the folder if absent. Errors are only logged.
     */
    public final void deleteOtherVersions(int versionCode) {
        try {
            File dir = CSDNApp.csdnApp.getExternalFilesDir(UPDATE_PACKAGE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String path = file.getPath();
                    // Matching is by substring. For versionCode 512, "CSDNApp_498.apk" is deleted
                    // while "CSDNApp_512.apk" is kept, as is any such path containing the digits
                    // 512 elsewhere.
                    if (path.contains("CSDNApp_") && path.endsWith(".apk") && !path.contains("" + versionCode)) {
                        new File(path).delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the inner Downloader. silent hides the progress dialog and skips installing after the
     * download.
     */
    public final void startDownload(Version version, boolean silent) {
        Downloader downloader = new Downloader(version, silent);
        downloader.execute();
    }

    /**
     * Builds the target path as "<appname>_<versioncode>.apk" in the update folder, so appname
     * "App" and code 120 give "App_120.apk". The folder is created first so the file can be opened
     * for writing.
     */
    public final File getApkFile(Version version) {
        File dir = CSDNApp.csdnApp.getExternalFilesDir(UPDATE_PACKAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, version.appname + "_" + version.versioncode + ".apk");
    }

    /**
     * A file counts as downloaded only when it exists and passes isArchiveValid. A file that fails
     * parsing or the signature check is treated as missing, and the dialog then downloads again.
     */
    public final boolean isApkDownloaded(Version version) {
        File file = getApkFile(version);
        return file.exists() && isArchiveValid(context, file.getAbsolutePath());
    }

    /**
     * With no forced-update policy in the config the method returns and no dialog is shown.
     * Otherwise the policy is kept for showUpdateDialog to read.
     */
    public final void handleForcedUpdate(ApolloConfigBean.AppForcedUpdateBean forcedUpdateBean, Version version) {
        if (forcedUpdateBean == null) {
            return;
        }
        this.forcedUpdateBean = forcedUpdateBean;
        showUpdateDialog(version);
    }

    /**
     * 安装APK文件
     */
    public final void installApk(File apkFile) {
        // Push registration state is reset to false in preferences and reported before the
        // installer is launched.
        AppPreferences.setUpPushInfo(false);
        CsdnUtils.updatePushStatus(context, false);

        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws before the try block below.
        Uri apkUri = FileProvider.getUriForFile(context, "net.torrilor.csdnplus.fileprovider", apkFile);
        // replaces the flags set above with the read grant only
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");

        try {
            // The callback is invoked with true before the installer activity is started. If
            // starting fails, a toast is shown instead.
            updateCallback.onPrepareInstall(true);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("没有找到打开此类文件的程序");
        }
    }

    /**
     * Compares the remote version code with the installed one. Remote 130 against installed 120
     * goes on to the update policy, while remote 120 against 120 only shows "already latest" when
     * not silent. A null version does nothing.
     */
    public final void checkVersion(Version version) {
        if (version == null) {
            return;
        }
        int currentVersionCode = AppInfoUtils.getVersionCode(context);
        if (version.versioncode > currentVersionCode) {
            handleForcedUpdate(ApolloConfigStore.getConfig().getAppForcedUpdate(), version);
        } else if (!silent) {
            ToastUtils.showToast("已经是最新版本");
        }
    }

    /**
     * Builds and shows the update prompt. In silent mode on Wi-Fi with nothing downloaded yet, it
     * starts a background download instead and shows no dialog. All errors are logged and
     * swallowed.
     */
    public final void showUpdateDialog(final Version version) {
        try {
            if (context == null) {
                return;
            }

            // A destroyed Activity cannot host a dialog, so the prompt is abandoned.
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
            // The policy can switch the prompt off entirely. When the prompt is allowed, a forced
            // update bypasses the remind preference checked below.
            if (forcedUpdateBean != null && !forcedUpdateBean.isShowUpdate()) {
                return;
            }
            final boolean forced = forcedUpdateBean != null && forcedUpdateBean.isNeedForceUpgrade();
            if (UpdatePrefs.shouldShowUpdate() || forced) {
                // Double spaces in the version text become line breaks. The field is changed on
                // the Version object itself, so a second call sees the already converted text.
                version.versionname = version.versionname.replace("  ", "\n");
                View view = View.inflate(context, R.layout.version_info_layout, null);
                TextView versioinfo = view.findViewById(R.id.showVersionInfo);
                TextView versionarea = view.findViewById(R.id.new_version_tv);
                AlertDialog.Builder builder;
                versioinfo.setText(forced ? forcedUpdateBean.getBody() : context.getString(R.string.isUpdateVersion) + "\n" + version.versionname);
                versioinfo.setMovementMethod(new ScrollingMovementMethod());
                // The headline shows only the part before the full-width colon, so "v2.1：fixes"
                // shows "v2.1". Without a colon the whole text is used.
                String[] strings = version.versionname.split("：");
                if (strings != null && strings.length > 0) {
                    versionarea.setText(strings[0]);
                }

                builder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.prompt));
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming the Back and Search keys stops the user from dismissing the
                        // prompt with hardware keys, so only the two buttons close it.
                        boolean interceptBack = keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                        return interceptBack;
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                TextView update = view.findViewById(R.id.update);
                // When a valid APK is already on disk, the button and message switch to the
                // install wording, with the policy body or version text appended.
                if (isApkDownloaded(version)) {
                    update.setText("立即安装");
                    versioinfo.setText("Wifi下已经自动下载,是否立即安装？");
                    versioinfo.append(forced ? forcedUpdateBean.getBody() : "\n" + version.versionname);
                }
                // A silent check on Wi-Fi without a downloaded package downloads in the background
                // and stops here. A later check then finds the file and shows the install prompt.
                if (silent && isWifiConnected(context)) {
                    if (!isApkDownloaded(version)) {
                        startDownload(version, true);
                        return;
                    }
                }
                // show() creates the dialog window that the custom view is placed into further
                // below.
                final AlertDialog dialog = builder.show();
                final String updateUrl = version.updateUrl;//download path
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Install path when a valid file exists. The dialog is closed whether or
                        // not the install launch succeeds.
                        if (isApkDownloaded(version)) {
                            try {
                                File apkFile = getApkFile(version);
                                installApk(apkFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                        // Otherwise old packages are cleared and the download starts. A normal
                        // update goes through the shared helper, and a forced one through
                        // Downloader with a visible progress dialog. If the helper throws,
                        // Downloader is used as a fallback.
                        try {
                            deleteOtherVersions(version.versioncode);
                            if (!forced) {
                                CSDNUtils.downloadUpdatePackage(updateUrl, version);
                            } else {
                                startDownload(version, false);
                            }
                        } catch (Exception e) {
                            startDownload(version, false);
                        }

                        dialog.dismiss();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

                    }
                });

                TextView cancel = view.findViewById(cn.haorui.sdk.R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling a forced update posts ForceClose on the default EventBus for
                        // its subscribers. Cancelling a normal one records the dismissal and its
                        // time in UpdatePrefs.
                        if (forced) {
                            EventBus.getDefault().post(new ForceClose());
                        } else {
                            UpdatePrefs.setIgnored(true);
                            UpdatePrefs.setLastRemindTime(System.currentTimeMillis());
                        }
                        dialog.dismiss();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
                // The transparent window background lets the custom layout supply its own frame.
                // Touches outside do not dismiss the dialog, matching the key listener above.
                dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));
                dialog.getWindow().setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger5.error("UPDATE_ERROR", "error:" + e.toString());
        }
    }

    /**
     * Notified just before the installer activity is started. The flag passed here is always true.
     */
    public interface UpdateCallback {

        void onPrepareInstall(boolean loadingVisible);
    }

    /**
     * Downloads the package for one version on a worker thread, writing to getApkFile. Its own
     * silent flag shadows the outer field and controls the progress dialog and auto-install.
     */
    public class Downloader {
        public Version version;
        public boolean silent;

        public Downloader(Version file, boolean silent) {
            this.version = file;
            this.silent = silent;
        }

        /**
         * The progress dialog is created on the calling thread with the outer context. In silent
         * mode it is never shown but is still dismissed at the end.
         */
        public void execute() {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            if (!silent) {
                progressDialog.show();
            }
            new Thread(new DownloadTask(progressDialog)).start();
        }

        public class DownloadTask implements Runnable {
            public ProgressDialog progressDialog;
            public InputStream input = null;
            public OutputStream output = null;

            public DownloadTask(ProgressDialog dialog) {
                this.progressDialog = dialog;
            }

            @Override
            public void run() {
                try {
                    // getInputStream throws for an HTTP error status, which lands in the catch
                    // below.
                    HttpURLConnection connection = (HttpURLConnection) new URL(version.updateUrl).openConnection();
                    input = connection.getInputStream();
                    File apkFile = getApkFile(version);
                    output = new FileOutputStream(apkFile);
                    // Content length is the progress maximum. It is -1 when the server sends none.
                    progressDialog.setMax(connection.getContentLength());
                    // Copies in 10240-byte chunks, flushing and advancing progress after each. A
                    // 30000-byte body reaches progress 30000 after at least three reads.
                    byte[] data = new byte[1024 * 10];
                    int total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        output.flush();  // 刷新输出流
                        total += count;
                        progressDialog.setProgress(total);
                    }
                    input.close();
                    output.close();
                    // The finished file is kept only if it passes isArchiveValid. A failing file
                    // is deleted, and a valid one is installed right away unless silent.
                    if (!isArchiveValid(context, apkFile.getAbsolutePath())) {
                        apkFile.delete();
                    } else if (!silent) {
                        installApk(apkFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!silent) {
                        // run executes on a worker thread, so the failure toast is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("下载失败，请稍后重试");
                            }
                        });
                    }
                } finally {
                    // Closes the streams on the failure path too and nulls the fields. Errors
                    // while closing are only logged.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        input = null;
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output = null;
                    }
                }
                // The dialog is dismissed whether the download succeeded or failed, including when
                // it was never shown.
                progressDialog.dismiss();
            }
        }
    }
}
