/*
 * Decodes a QR code from a live camera fragment or from a photo picked from the album, and routes
 * the text. Links matching the login host and path go to QrLoginActivity with the last path
 * segment as token. One fixed link opens a fixed deep link. Other text matching a URL pattern
 * opens through DeepLinkRouter, and anything else shows an invalid-code toast. The same
 * scanCallback serves both the camera and the album. A permission request in onCreate closes the
 * screen unless all is granted, and onStart pushes the top bar below the translucent status bar
 * once per instance.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.regex.Pattern;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.view.zxing.activity.CaptureFragment;
import net.torrilor.view.zxing.activity.CodeUtils;

import unnamed.ArrayUtils;
import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import unnamed.ImagePicker;
import unnamed.LoginBindChecker;
import unnamed.LoginInterceptor;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

@Route(path = "/scanner", interceptors = LoginInterceptor.class)
public class QrScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult, where a refused result shows a dialog offering the
     * app settings.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1024;
    /**
     * Request code given to the image picker and matched in onActivityResult.
     */
    public static final int REQUEST_PICK_PHOTO = 10000;

    /**
     * Set once the status-bar padding has been added in onStart, so later onStart calls do not add
     * the height again.
     */
    public boolean paddingApplied = false;

    public TextView titleView;
    public CaptureFragment captureFragment;

    public CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // Each URI part is null-checked below because scanned text that is not a URL can still
            // parse yet lack a scheme, host or path.
            Uri uri = Uri.parse(result);

            // Matches when the scheme contains "http" (so both http and https pass), the host ends
            // with the login domain and the path starts with the scan-login prefix.
            if (uri != null && uri.getScheme() != null && uri.getScheme().toLowerCase().contains("http") && uri.getHost() != null && uri.getHost().endsWith("passport.acme.example") && uri.getPath() != null && uri.getPath().startsWith("/v1/api/app/scan/login")) {
                // The login screen opens only when the checker reports allowBind as false. When it
                // is true, nothing happens here and the scanner stays open.
                LoginBindChecker.checkBindPermissionFrom(QrScanActivity.this, "", "", "QrScanActivity", new LoginBindChecker.BindCheckCallback() {
                    @Override
                    public void onResult(boolean allowBind) {
                        if (!allowBind) {
                            Intent intent = new Intent(QrScanActivity.this, QrLoginActivity.class);
                            // The token is the last path segment; for example
                            // "/v1/api/app/scan/login/abc123" gives "abc123". split drops a
                            // trailing empty piece, so with a trailing slash the segment before it
                            // is used.
                            String[] paths = uri.getPath().split("/");
                            intent.putExtra("token", paths[paths.length - 1]);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            } else if (result.equals("https://marketing.acme.example/p/3efe82ec81c4a92c179e150d1875c0b1")) {
                DeepLinkRouter.openUrl(QrScanActivity.this, "acmeapp://app.acme.example/mpTinyApp?id=YOUR_MINI_APP_ID", null);
                finish();
            } else {
                // The whole text must match. It needs an http, https or app scheme, then a dotted
                // host whose last part is two or more letters, then an optional port and path. For
                // example, a plain word with no dot fails and shows the invalid toast.
                boolean isValidUrl = Pattern.compile("(https?://|acmeapp://)[a-zA-Z0-9\\-.]+\\.([a-zA-Z]{2,})(:\\d+)?(/[a-zA-Z0-9\\-._~!$&'()*+,;=:@/%#?]*)?")
                        .matcher(result)
                        .matches();
                if (isValidUrl) {
                    DeepLinkRouter.openUrl(QrScanActivity.this, result, null);
                    finish();
                } else {
                    ToastUtils.show("二维码无效");
                    finish();
                }
            }
        }

        @Override
        public void onAnalyzeFailed() {
            Toast.makeText(QrScanActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PICK_PHOTO) {
            // The picker returns photos under "SELECTED_PHOTOS". With maxCount 1, only the first
            // is decoded, by file path, through the same callback as live scans.
            List<DavinciPhoto> localMediaList = data != null ? data.getParcelableArrayListExtra("SELECTED_PHOTOS") : null;
            if (localMediaList != null && localMediaList.size() > 0) {
                CodeUtils.analyzeBitmap(localMediaList.get(0).path, scanCallback);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // There is no return after finish, so the album check and the click tracking below still
        // run.
        if (v.getId() == R.id.rlslidBack) {
            finish();
        }
        if (v.getId() == R.id.tv_album) {
            // The picker opens only if every requested permission is granted; a refusal does
            // nothing further.
            PermissionPicker.builder(this)
                    .listener(new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent result) {
                            if (result.isAllGranted) {
                                ImagePicker.create()
                                        .showCamera(false)
                                        .showGif(false)
                                        .maxCount(1)
                                        .dayMode(CSDNApp.isDayMode)
                                        .start(QrScanActivity.this, REQUEST_PICK_PHOTO);
                            }
                        }
                    })
                    .setPermission("2000101").request();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.tvtitle);
        findViewById(R.id.rlslidBack).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        titleView.setText("扫一扫");
        captureFragment = new CaptureFragment();
        // The fragment gets the custom camera layout and the shared callback before it is placed
        // in the container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // If any requested permission is refused, the screen closes.
        PermissionPicker.builder(this)
                .listener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent result) {
                        if (!result.isAllGranted) {
                            finish();
                        }
                    }
                })
                .setPermission("2000106")
                .request();
        current = new PageTrace("scanner");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean allowGranted = true;
            // Any single non-granted entry marks the whole request as refused. An empty result
            // leaves allowGranted true and shows no dialog.
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allowGranted = false;
                }
            }
            if (!allowGranted) {
                DialogHelper
                        .createConfig(CSDNApp.csdnApp.topActivity, "", "在设置-应用-Acme-权限申请开启相机权限，以正常使用扫一扫功能", new DialogCallback() {
                            @Override
                            public void onFirst() {
                                finish();
                            }

                            @Override
                            public void onSecond() {
                                new ArrayUtils().openAppSettings(QrScanActivity.this);
                                finish();
                            }
                        }).setButtonTexts("取消", "确定").show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        StatusBarUtils.setDarkMode(this, false);

        // onStart runs each time the screen returns to the foreground, so this check stops the
        // status-bar height from being added to the padding more than once.
        if (paddingApplied) {
            return;
        }

        View fitTopView = findViewById(R.id.fit_top);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // content is drawn under the translucent status bar, so push the top view down by its height
        fitTopView.setPadding(fitTopView.getPaddingLeft(), fitTopView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this), fitTopView.getPaddingRight(), fitTopView.getPaddingBottom());

        paddingApplied = true;
    }
}
