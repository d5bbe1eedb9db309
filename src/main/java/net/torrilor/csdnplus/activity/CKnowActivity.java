/*
 * Hosts a React Native app registered as "cknows" in a full-screen activity, passing intent extras
 * to it as initial props once its root view is attached. onCreate reads the extras, registers with
 * EventBus and builds the ReactRootView; buildLaunchProps turns the stored fields into the launch
 * Bundle. JS asks for a file by posting RnAiWorkSelectFileEvent; while resumed, the activity keeps
 * the event, runs the camera, gallery or document picker after a permission check, and routes the
 * resulting path in onActivityResult back to the event's callback. Lifecycle, back and result
 * calls are forwarded to the application's shared ReactInstanceManager, and resume/pause report
 * page views and time on page.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import org.greenrobot.eventbus.Subscribe;
import unnamed.PermissionResultListener;
import unnamed.PermissionPicker;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.KeyboardUtils;
import unnamed.StatusBarUtils;
import unnamed.ImageAvatarUtils;
import unnamed.ToastUtils;
import unnamed.ImagePickerHelper;
import unnamed.Route;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements DefaultHardwareBackBtnHandler so React Native can return a back press it did not
 * handle through invokeDefaultOnBackPressed.
 */
@Route(path = "/cknow")
public class CKnowActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    public FrameLayout fragmentContainer;
    public ReactRootView reactRootView;
    /**
     * Taken from the application in onCreate rather than created here, so this activity only
     * forwards host lifecycle events to it.
     */
    public ReactInstanceManager reactInstanceManager;

    public String query;
    public String cknowSid;
    public String bizChatType;
    public String cknowPageType;
    public String cknowShareId;
    public String utmSource;
    public Uri photoUri;
    /**
     * Latest file request from JS: its type picks avatar processing or plain path delivery, and
     * its callback receives the result; it stays set until the next event replaces it.
     */
    public RnAiWorkSelectFileEvent aiWorkSelectFileEvent;


    /**
     * Gates onAiWordSelectFile so that only a resumed instance reacts to a posted selection event.
     */
    public boolean isResumed;

    public String aiSearchModelId;
    public String aiSearchFileId;
    public String aiSearchArticleId;
    public String aiSearchUrl;
    public String aiSearchArticleTitle;

    /**
     * 0 when no extra is given; 5 hides the title bar in onCreate.
     */
    public int cknowType;

    public Map<String, Object> utmParams;
    public PageTrace currentPageTrace;
    /**
     * Camera results use request code 1, gallery 0 and documents 2; all of them arrive in
     * onActivityResult.
     */
    public final int cameraRequestCode = 1;
    public final PageTrace cknowPageTrace = new PageTrace("cknow");
    /**
     * -1 means no open visit: onResume sets it and onPause resets it after reporting, so each
     * resume reports its duration once.
     */
    public long resumeTimeMillis = -1;

    public String[] allowedMimeTypes = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/csv",
            "text/markdown",
            "application/epub+zip",
            "application/x-mobipocket-ebook" // .mobi, .azw
    };

    public Map<String, Object> extraParams = null;

    /**
     * Permission callback for the camera: the photo goes to a fixed file, tmphoto.png, exposed
     * through the FileProvider, so each capture overwrites the last; photoUri is kept so
     * onActivityResult can hand it to ImagePickerHelper, since with EXTRA_OUTPUT the image is
     * written to that URI.
     */
    private void launchCamera(PermissionResultEvent event) {
        if (event.isAllGranted) {
            photoUri = FileProvider.getUriForFile(this, "net.torrilor.csdnplus.provider", new File(FileUtils.EXTERNAL_APP_DIR, "tmphoto.png"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, cameraRequestCode);
        } else {
            ToastUtils.show("需要开启相机权限");
        }
    }

    public final void sendSelectedFile(String path) {
        KeyboardUtils.hideKeyboard();
        if (this.aiWorkSelectFileEvent != null && this.aiWorkSelectFileEvent.callback != null) {
            WritableMap writableMap = Arguments.createMap();
            if (StringUtils.isEmpty(path)) {
                writableMap.putString("url", null);
            } else {
                writableMap.putString("url", "file://" + path);
            }
            writableMap.putBoolean("confirm", true);
            this.aiWorkSelectFileEvent.callback.invoke(writableMap);
        }
    }

    //传入app初始配置参数
    public final Bundle buildLaunchProps() {
        // isPop and cknowType are always set; each string prop is added only when non-empty, so JS
        // sees it as missing rather than as "". Called when the root view attaches.
        Bundle initialProperties = new Bundle();
        initialProperties.putBoolean("isPop", true);
        if (StringUtils.isNotEmpty(query)) {
            initialProperties.putString("query", query);
        }
        initialProperties.putInt("cknowType", cknowType);
        if (StringUtils.isNotEmpty(cknowSid)) {
            initialProperties.putString("cknowSid", cknowSid);
        }
        if (StringUtils.isNotEmpty(cknowShareId)) {
            initialProperties.putString("cknowShareId", cknowShareId);
        }
        if (StringUtils.isNotEmpty(bizChatType)) {
            initialProperties.putString("bizChatType", bizChatType);
        }
        if (StringUtils.isNotEmpty(cknowPageType)) {
            initialProperties.putString("cknowPageType", cknowPageType);
        }
        // cknowRefer comes from the global referer trace, read after a null check.
        if (AnalysisConstants.getReferer() != null && StringUtils.isNotEmpty(AnalysisConstants.getReferer().path)) {
            initialProperties.putString("cknowRefer", AnalysisConstants.getReferer().path);
        }
        if (StringUtils.isNotEmpty(aiSearchModelId)) {
            initialProperties.putString("aiSearchModelId", aiSearchModelId);
        }
        if (StringUtils.isNotEmpty(aiSearchFileId)) {
            initialProperties.putString("aiSearchFileId", aiSearchFileId);
        }
        if (StringUtils.isNotEmpty(aiSearchArticleId)) {
            initialProperties.putString("aiSearchArticleId", aiSearchArticleId);
        }
        if (StringUtils.isNotEmpty(aiSearchUrl)) {
            initialProperties.putString("aiSearchUrl", aiSearchUrl);
        }
        if (StringUtils.isNotEmpty(aiSearchArticleTitle)) {
            initialProperties.putString("aiSearchArticleTitle", aiSearchArticleTitle);
        }
        return initialProperties;
    }

    public void requestCamera() {
        // Unlike the gallery and document pickers, this asks for camera permission without a
        // rationale step.
        PermissionPicker.builder(this).setListener(this::launchCamera).requestCameraPermission();
    }

    public final void pickDocument() {
        PermissionPicker.builder(this).setListener(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    // CATEGORY_OPENABLE limits the picker to documents that can be opened as
                    // streams.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.show("需要开启读写权限");
                }
            }
        }).showRationaleThenRequest();
    }

    public void pickImage() {
        PermissionPicker.builder(this).setListener(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.show("需要开启读写权限");
                }
            }
        }).showRationaleThenRequest();
    }

    /**
     * Maps the request type: 0 camera, 1 and 3 gallery, 2 document; any other value does nothing.
     * It returns early on a destroyed activity, where a permission prompt or picker launch has no
     * host.
     */
    public final void dispatchSelectType(int type) {
        if (isDestroyed()) {
            return;
        }
        if (type == 0) {
            requestCamera();
        } else if (type == 1) {
            pickImage();
        } else if (type == 3) {
            pickImage();
        } else if (type == 2) {
            pickDocument();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper gets photoUri for the camera case; a type 3 request sends the path to avatar
        // processing with the event, and any other type replies through sendSelectedFile.
        ImagePickerHelper.onActivityResult(this, requestCode, resultCode, data, photoUri, new ImagePickerHelper.PathCallback() {
            @Override
            public void onResult(String path) {
                if (aiWorkSelectFileEvent != null && aiWorkSelectFileEvent.type == 3) {
                    ImageAvatarUtils.processAvatar(CKnowActivity.this, aiWorkSelectFileEvent, path);
                } else {
                    sendSelectedFile(path);
                }
            }
        });
        // Every result is forwarded, whatever its request code, so React Native modules that
        // started activities of their own also get theirs.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiWordSelectFile(RnAiWorkSelectFileEvent event) {
        if (!isResumed) {
            return;
        }
        this.aiWorkSelectFileEvent = event;
        if (event != null) {
            dispatchSelectType(event.type);
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes to React Native first; JS may hand it back through invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window uses it before the layout is
        // inflated.
        setTheme(R.style.ScreenTrans);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_c_know);
        StatusBarUtils.setStatusBarMode(this, true);
        // Paired with the unregister in onDestroy; it feeds both onAiWordSelectFile and onLogin.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            query = getIntent().getStringExtra("query");
            // "sid" takes precedence; "cknowSid" is read only when it is empty.
            cknowSid = getIntent().getStringExtra("sid");
            if (StringUtils.isEmpty(cknowSid)) {
                cknowSid = getIntent().getStringExtra("cknowSid");
            }
            bizChatType = getIntent().getStringExtra("bizChatType");
            cknowPageType = getIntent().getStringExtra("cknowPageType");
            cknowShareId = getIntent().getStringExtra("cknowShareId");
            utmSource = getIntent().getStringExtra("utm_source");

            // If the int extra is 0, absent or explicitly so, a string extra is parsed, e.g. "5"
            // becomes 5.
            cknowType = getIntent().getIntExtra("cknowType", 0);
            if (cknowType == 0) {
                String cknowType1 = getIntent().getStringExtra("cknowType");
                if (StringUtils.isNotEmpty(cknowType1)) {
                    cknowType = Integer.parseInt(cknowType1);
                }
            }

            aiSearchModelId = getIntent().getStringExtra("aiSearchModelId");
            aiSearchArticleId = getIntent().getStringExtra("aiSearchArticleId");
            aiSearchUrl = getIntent().getStringExtra("aiSearchUrl");
            aiSearchFileId = getIntent().getStringExtra("aiSearchFileId");
            aiSearchArticleTitle = getIntent().getStringExtra("aiSearchArticleTitle");
        }

        if (StringUtils.isNotEmpty(utmSource)) {
            utmParams = new HashMap<>();
            utmParams.put("utm_source", utmSource);
            AnalysisConstants.setUtmSource(utmParams);

        }
        // Captured once at creation and used as the previous page in setTrace and the duration
        // report.
        currentPageTrace = AnalysisConstants.getCurrent();
        reactInstanceManager = ((CSDNApp) getApplication()).getReactInstanceManager();
        // The back icon goes through onBackPressed, so React Native sees it first as well.
        findViewById(R.id.img_back).setOnClickListener(v2 -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v2, false);
        });

        View mStateBarView = findViewById(R.id.view_status_bar);

        this.fragmentContainer = findViewById(R.id.fragment_container);

        // The spacer takes the status bar height because the translucent status flag lets content
        // draw under the bar; the cast requires a LinearLayout parent.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = mStateBarView.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = statusBarHeight;
        reactRootView = new ReactRootView(this);
        fragmentContainer.addView(reactRootView);

        // Startup waits until the root view is attached to a window; the listener removes itself
        // first, so the app starts at most once, and it is skipped if the activity is finishing.
        this.reactRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                CKnowActivity.this.reactRootView.removeOnAttachStateChangeListener(this);
                if (isFinishing() || reactRootView == null || reactInstanceManager == null) {
                    return;
                }
                reactRootView.startReactApplication(reactInstanceManager, "cknows", buildLaunchProps());
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });

        View layoutSimpleTitle = findViewById(R.id.layout_simple_title);
        // The title is hidden by the hide_title extra, by cknowType 5 or by any non-empty
        // cknowPageType.
        boolean hideTitle = getIntent().getBooleanExtra("hide_title", false) || cknowType == 5 || StringUtils.isNotEmpty(cknowPageType);
        if (hideTitle) {
            layoutSimpleTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells React Native the host is gone and unmounts this root before unregistering from
        // EventBus.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Has no thread mode, so it runs on the posting thread, and it is not gated by isResumed. It
     * merges isLogin into the current app props and sets them again so the root re-renders.
     */
    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (reactRootView != null) {
            Bundle properties = reactRootView.getAppProperties();
            if (properties == null) {
                properties = new Bundle();
            }
            properties.putBoolean("isLogin", event.isIn());
            reactRootView.setAppProperties(properties);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (this.resumeTimeMillis != -1){
            // Whole seconds, truncated: resumed at 10000 ms and paused at 14700 ms gives 4700 /
            // 1000 = 4. elapsedRealtime is not moved by wall-clock changes.
            long stayDuration = (SystemClock.elapsedRealtime() - this.resumeTimeMillis) / 1000;
            if (this.cknowPageTrace != null) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("totalTime", stayDuration);
                LogReportUtils.uploadEventWithDuration("page_view_time", param, this.cknowPageTrace, this.currentPageTrace, stayDuration);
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
        this.isResumed = true;
        // Marks this page as current with the creation-time page as the previous one, then starts
        // the timer that onPause reads.
        AnalysisConstants.setTrace(cknowPageTrace,currentPageTrace);
        this.resumeTimeMillis = SystemClock.elapsedRealtime();
        Map<String, Object> uploadPVBusinessParams = new HashMap<>();
        uploadPVBusinessParams.put("display_type", "single");
        LogReportUtils.uploadPageView(uploadPVBusinessParams);
        if (reactInstanceManager != null) {
            // Passes this activity as the back handler, which is how React Native reaches
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }

    }
}
