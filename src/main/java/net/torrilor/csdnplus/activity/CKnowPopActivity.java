/*
 * Shows a React Native component named "cknows" in a translucent popup activity, using the
 * app-wide ReactInstanceManager. The intent extras query, sid, utm_source and cknowType become the
 * initial props. Lifecycle calls, back presses and activity results are forwarded to the manager.
 * When the resumed instance receives a RnAiWorkSelectFileEvent, it asks for permission and opens
 * the camera, the gallery or the document picker, then returns the chosen path through the event's
 * callback. Stay time is measured from onResume to onPause and reported together with the page
 * view.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.RnAiWorkSelectFileEvent;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageAvatarUtils;
import unnamed.AnalyticsReporter;
import unnamed.AppEventBus;
import unnamed.PermissionRequester;
import unnamed.PermissionResultListener;
import unnamed.KeyboardUtils;
import unnamed.Route;
import unnamed.SelectResultHelper;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 描述：Pop CKnow
 */
@Route(path = "/cknow/pop")
public class CKnowPopActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * RN渲染
     */
    private ReactRootView reactRootView;

    private FrameLayout fragmentContainer;

    private LinearLayout popContent;

    private String query;

    private String sid;

    private int cknowType;

    private String utmSource;

    private Map<String, Object> utmParams;

    /**
     * Content URI of the camera output file, kept between launching the camera and
     * onActivityResult. When EXTRA_OUTPUT is set, the photo is written to this URI and not
     * delivered in the result intent.
     */
    private Uri cameraImageUri;

    /**
     * ai 写作--文件选择
     */
    private RnAiWorkSelectFileEvent selectFileEvent;

    /**
     * Request code for the camera. The gallery uses 0 and the document picker uses 2, and all
     * three results go to SelectResultHelper.
     */
    private final int requestCode = 1;

    /**
     * c知页面参
     */
    private PageTrace cknowTrace = new PageTrace("cknow");

    /**
     * Trace that was current before this page installed its own, captured in onCreate ahead of the
     * first onResume. It serves as the referring page.
     */
    private PageTrace pageTrace;

    /**
     * Elapsed-realtime timestamp of the last onResume, or -1 when no stay time is pending, so
     * onPause reports each resume at most once.
     */
    private long resumeTimeMillis = -1;

    /**
     * Static, but reassigned from the application in every onCreate; null makes onCreate finish
     * immediately.
     */
    private static ReactInstanceManager reactInstanceManager;

    /**
     * 文件选择类型（PDF/Word/Excel/文本/电子书等）
     */
    private String[] mimeTypes = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/csv",
            "text/markdown",
            "application/epub+zip",
            "application/x-mobipocket-ebook"
    };

    /**
     * True only between onResume and onPause. It gates onAiWordSelectFile so that only the
     * foreground instance reacts to a broadcast select event.
     */
    private boolean resumed = false;

    private Map<String, Object> extras = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The transition and the theme are applied before super.onCreate so that the window is
        // created with the translucent day or night style.
        overridePendingTransition(R.anim.activity_alpha_in, 0);
        setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_c_know_pop);

        StatusBarUtils.setStatusBarMode(this, CSDNApp.isDayMode);

        // Registered before the early-finish return below; onDestroy unregisters on every path.
        AppEventBus.getDefault().register(this);

        if (getIntent() != null) {
            query = getIntent().getStringExtra("query");
            sid = getIntent().getStringExtra("sid");
            utmSource = getIntent().getStringExtra("utm_source");
            cknowType = getIntent().getIntExtra("cknowType", 0);
        }
        // utmParams is created only when utm_source is non-empty, so it stays null otherwise.
        if (StringUtils2.isNotEmpty(utmSource)) {
            utmParams = new HashMap<>();
            utmParams.put("utm_source", utmSource);
            AnalysisConstants.setUtmSource(utmParams);
        }

        pageTrace = AnalysisConstants.getCurrent();

        CSDNApp application = (CSDNApp) getApplication();
        reactInstanceManager = application.getReactInstanceManager();
        fragmentContainer = findViewById(R.id.fragment_container);
        popContent = findViewById(R.id.ll_pop_content);

        //创建 ReactRootView
        if (isFinishing() || reactInstanceManager == null) {
            finish();
            return;
        }
        reactRootView = new ReactRootView(this);
        fragmentContainer.addView(reactRootView);

        // The React app is started only once the root view is attached to a window. The listener
        // removes itself first so that a later re-attach does not start it a second time.
        reactRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                reactRootView.removeOnAttachStateChangeListener(this);
                if (isFinishing() || reactRootView == null || reactInstanceManager == null) {
                    return;
                }
                reactRootView.startReactApplication(reactInstanceManager, "cknows", buildPopBundle());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });

        // A tap on the popup content goes through the same back path as the hardware key, so RN
        // decides whether to close.
        popContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }

    /**
     * 渲染所需参数
     */
    private Bundle buildPopBundle() {
        // For example, query "java" with sid "s1" and cknowType 2 gives isPop=true, query="java",
        // cknowSid="s1", cknowType=2. cknowSid and cknowRefer are added only when non-empty.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPop", true);
        bundle.putString("query", query);

        if (StringUtils2.isNotEmpty(sid)) {
            bundle.putString("cknowSid", sid);
        }
        bundle.putInt("cknowType", cknowType);
        if (AnalysisConstants.getReferer() != null) {
            if (StringUtils2.isNotEmpty(AnalysisConstants.getReferer().path))
                bundle.putString("cknowRefer", AnalysisConstants.getReferer().path);
        }
        return bundle;
    }

    /**
     * 回传路径给 RN
     */
    private void sendSelectedPath(String path) {
        KeyboardUtils.dismiss();
        if (selectFileEvent == null || selectFileEvent.callback == null) return;

        WritableMap map = Arguments.createMap();
        if (StringUtils2.isEmpty(path)) {
            map.putString("url", null);
        } else {
            map.putString("url", "file://" + path);
        }
        map.putBoolean("confirm", true);
        selectFileEvent.callback.invoke(map);
    }

    /**
     * 请求权限以启动相机
     */
    public void requestCameraPermission() {
        PermissionRequester.builder(this).setResultListener(event -> {

            if (event.isAllGranted) {
                // The capture always goes to the same tmphoto.png under FileUtils.photoDir, shared
                // through the app's FileProvider authority, so each capture overwrites the
                // previous one.
                cameraImageUri = FileProvider.getUriForFile(this, "net.torrilor.csdnplus.provider", new File(FileUtils.photoDir, "tmphoto.png"));
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, requestCode);
            } else {
                ToastUtils.show("需要开启相机权限");
            }

        }).start();
    }

    /**
     * 请求权限以启动文档选择器
     */
    private void requestDocumentPicker() {
        PermissionRequester.builder(this).setResultListener(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.show("需要开启读写权限");
                }
            }
        }).showRationaleThenRequest();
    }

    /**
     * 请求权限以打开相册
     */
    public void requestImagePicker() {
        PermissionRequester.builder(this).setResultListener(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickPhoto.setType("image/*");

                    startActivityForResult(pickPhoto, 0);
                } else {
                    ToastUtils.show("需要开启读写权限");
                }
            }
        }).showRationaleThenRequest();
    }

    /**
     * Returns without action when the activity is destroyed. Types 1 and 3 both open the gallery,
     * and any value other than 0–3 is ignored. Type 3 is told apart later, in onActivityResult.
     */
    private void dispatchSelectType(int selectType) {
        if (isDestroyed()) return;
        //拍照0 相册1 PickImagerPicker3 DocumentPicker2
        if (selectType == 0) {
            //拍照
            requestCameraPermission();
        } else if (selectType == 1) {
            //相册
            requestImagePicker();
        } else if (selectType == 3) {
            requestImagePicker();
        } else if (selectType == 2) {
            //文件管理器
            requestDocumentPicker();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called back by React Native when JS does not handle a back press; this performs the real
        // close.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the JS side first; it hands them back through
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        AppEventBus.getDefault().unregister(this);
    }

    /**
     * 活动结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectResultHelper turns the result of any picker into a path. Type 3 requests go to
        // avatar processing, and every other request gets the path through sendSelectedPath.
        SelectResultHelper.onActivityResult(this, requestCode, resultCode, data, cameraImageUri, new SelectResultHelper.PathCallback() {
            @Override
            public void onResult(String path) {
                if (selectFileEvent != null && selectFileEvent.type == 3) {
                    ImageAvatarUtils.processAvatar(CKnowPopActivity.this, selectFileEvent, path);

                } else {
                    sendSelectedPath(path);
                }
            }
        });

        // The result is also forwarded to the manager so that RN modules which started their own
        // activities receive it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        //c知停留时间上报
        if (resumeTimeMillis != -1) {
            // Stay time is reported in whole seconds, truncated; for example, 95,400 ms becomes
            // 95.
            long totalTime = (SystemClock.elapsedRealtime() - resumeTimeMillis) / 1000;
            if (cknowTrace != null) {
                HashMap<String, Object> arg1 = new HashMap<>();
                arg1.put("totalTime", totalTime);
                AnalyticsReporter.uploadEventWithDuration("page_view_time", arg1, cknowTrace, pageTrace, totalTime);
                // The reset to -1 stops a second onPause without an onResume in between from
                // reporting again.
                resumeTimeMillis = -1;
            }
        }

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        //c知
        AnalysisConstants.setTrace(cknowTrace, pageTrace);
        resumeTimeMillis = SystemClock.elapsedRealtime();
        Map<String, Object> extras = new HashMap<>();
        extras.put("display_type", "pouple");
        AnalyticsReporter.uploadPageView(extras);

        if (reactInstanceManager != null) {
            // The activity is passed as both the host and the back-button handler, which is what
            // routes unhandled back presses to invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }


    /**
     * Delivered on the main thread, because dispatch starts permission requests and activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiWordSelectFile(RnAiWorkSelectFileEvent event) {
        if (!resumed) return;
        selectFileEvent = event;
        if (selectFileEvent != null) {
            dispatchSelectType(selectFileEvent.type);
        }
    }


    /**
     * Sets isLogin on top of the root view's existing props, so the other initial props are kept.
     * With no explicit thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (reactRootView != null) {
            Bundle bundle = reactRootView.getAppProperties();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isLogin", event.isIn());
            reactRootView.setAppProperties(bundle);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
