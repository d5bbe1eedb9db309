/*
 * Hosts a React root view inside a fragment and drives the application's shared
 * ReactInstanceManager through the fragment's resume, pause and destroy callbacks. onCreateView
 * builds the root view and, once it reaches a window, starts the subclass's module with login,
 * avatar and dark-mode props. Login and day-mode events later rewrite those props in place. A
 * file-selection event from the React side chooses a camera, gallery or document flow by its type.
 * onActivityResult then returns the chosen path to the event's callback, or hands type 3 images to
 * ImageAvatarUtils, and event subscriptions last from onCreateView to onDestroyView.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.DayModeEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.RnAiWorkSelectFileEvent;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageAvatarUtils;
import unnamed.ImagePickerHelper;
import unnamed.KeyboardUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public abstract class CReactFragment extends Fragment {


    // ─── 抽象方法（子类实现差异部分）───────────────────────────────
    public abstract String getModuleName();

    /**
     * Called from onCreateView after reactRootView exists and its background is set, but before
     * the React application starts, so subclasses can configure the root view here.
     */
    public abstract void initReactRoot();

    // ─── 状态字段 ────────────────────────────────────────────────
    public ReactRootView reactRootView;
    /**
     * Set in onCreate from the application class, so these fragments share one React instance
     * instead of each building its own.
     */
    public ReactInstanceManager reactInstanceManager;
    /**
     * Last file-selection request received while visible; the activity-result path reads its type
     * and callback to decide where the picked path goes.
     */
    public RnAiWorkSelectFileEvent aiFileEvent;
    /**
     * Mirrors setUserVisibleHint; while false, file-selection events are ignored.
     */
    public boolean userVisibleHint;
    /**
     * Output URI of the last camera capture, kept so onActivityResult can pass it to
     * ImagePickerHelper.
     */
    public Uri imageUri;

    public String [] mimeTypes = {
            "application/pdf",   // PDF
            "application/msword", // DOC
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // DOCX
            "application/vnd.ms-excel", // XLS
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // XLSX
            "text/plain",        // TXT
            "text/csv",          // CSV
            "text/markdown",     // MD
            "application/epub+zip", // EPUB
            "application/x-mobipocket-ebook" // MOBI
    };


    // ─── 生命周期 ─────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInstanceManager = ((CSDNApp) getActivity().getApplication()).getReactInstanceManager();

    }


    /**
     * 生成启动 React 应用时的初始属性
     */
    public Bundle buildInitialProps() {
        // Example: a logged-out user in night mode gets isLogin=false and isDark=true, with no
        // avatarUrl key at all; when logged in, avatarUrl is added from UserDetailPrefs.
        Bundle props = new Bundle();
        props.putBoolean("isLogin", UserSession.isLogin());
        if (UserSession.isLogin()) {
            props.putString("avatarUrl", UserDetailPrefs.getAvatar());
        }
        props.putBoolean("isDark", !CSDNApp.isDayMode);
        return props;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only handled while a
        // view exists.
        EventDispatcher.getDefault().register(this);
        reactRootView = new ReactRootView(getContext());
        updateBackgroundColor();
        initReactRoot();

        // 等 View 添加到 Window 后再启动 React 应用
        reactRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed before starting, so a later re-attach of the same view does not start
                // the application a second time.
                reactRootView.removeOnAttachStateChangeListener(this);
                // The field may already have been cleared by onDestroyView, and the manager is
                // null if the application supplied none.
                if (reactRootView != null && reactInstanceManager != null) {
                    reactRootView.startReactApplication(
                            reactInstanceManager,
                            getModuleName(),
                            buildInitialProps()
                    );
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 卸载在 onDestroyView 中处理
            }
        });

        return reactRootView;
    }

    /**
     * 按日夜间模式设置背景色，getContext() 为 null 时跳过
     */
    public final void updateBackgroundColor() {
        if (reactRootView != null) {
            if (getContext() == null) {
                return;
            }
            // Day mode uses white and night mode uses color_1A1A1A; onDayModeChanged makes the
            // same choice again.
            @ColorInt int colorInt = getContext().getResources().getColor(CSDNApp.isDayMode ? R.color.white : R.color.color_1A1A1A);
            reactRootView.setBackgroundColor(colorInt);
        }
    }

    public void requestCameraPermission()
    {
        // The result goes to onCameraPermissionResult, which launches the camera with request code
        // 1.
        PermissionRequest.builder(getContext())
                .setResultListener(this::onCameraPermissionResult)
                .request();
    }

    /**
     * Document flow: after permission is granted, opens the system document picker with request
     * code 2, and the chosen file arrives in onActivityResult.
     */
    public final void pickDocument() {
        PermissionRequest.builder(getContext())
                .setResultListener(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            // Request codes used here are 0 for gallery, 1 for camera and 2 for
                            // documents, and all three results go through the same
                            // onActivityResult.
                            startActivityForResult(intent, 2);
                        }else {
                            ToastUtils.show("需要开启读写权限");
                        }

                    }
                }).showRationaleThenRequest();
    }

    /**
     * Gallery flow, used for both type 1 and type 3, launched with request code 0.
     */
    public void handlePickImage() {
        PermissionRequest.builder(getContext())
                .setResultListener(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, 0);
                        }else {
                            ToastUtils.show("需要开启读写权限");
                        }
                    }
                }).showRationaleThenRequest();
    }


    /**
     * Also called from onPause; does nothing when the application supplied no manager.
     */
    public final void pauseReactHost() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    public final void sendFileUrl(String url) {
        KeyboardUtils.dismiss();
        if (aiFileEvent != null && aiFileEvent.callback != null) {
            WritableMap map = Arguments.createMap();
            if (StringUtils2.isEmpty(url)) {
                map.putString("url", null);
            }else {
                map.putString("url", "file://" + url);
            }
            map.putBoolean("confirm",true);
            aiFileEvent.callback.invoke(map);
        }

    }

    /**
     * Type 0 opens the camera, types 1 and 3 open the gallery, and type 2 opens the document
     * picker; any other value does nothing. The early return keeps permission requests from
     * starting without a live host activity.
     */
    public final void handleFileType(int type) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (type == 0) {
            requestCameraPermission();
        } else if (type == 1) {
            handlePickImage();
        } else if(type == 3) {
            handlePickImage();
        } else if (type == 2) {
            pickDocument();
        }
    }

    private void onCameraPermissionResult(PermissionResultEvent event) {
        if (event.isAllGranted) {
            // The photo always goes to the same file name in the app directory, so each capture
            // overwrites the last. The URI comes from the FileProvider so the camera app can write
            // to it.
            File file = new File(FileUtils.EXTERNAL_APP_DIR, "tmphoto.png");
            imageUri = FileProvider.getUriForFile(getContext(), "net.torrilor.csdnplus.provider", file);
            int videoQuality = 0;
            // 1024 * 1024 * 5 = 5,242,880 bytes, passed as EXTRA_SIZE_LIMIT; quality 0 is passed
            // as EXTRA_VIDEO_QUALITY.
            int videoQuota = 1024 * 1024 * 5;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videoQuota); // 设置大小上限（字节）
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);

        } else {
            ToastUtils.show("需要开启相机权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Captured before the asynchronous callback so the callback can check that it is still
        // alive.
        final FragmentActivity activity = getActivity();
        ImagePickerHelper.onActivityResult(getContext(), requestCode, resultCode, data, imageUri,
                new ImagePickerHelper.PathCallback() {
                    @Override
                    public void onResult(String path) {
                        // Type 3 with a live activity hands the path and the event to
                        // ImageAvatarUtils. Every other case, including a finishing activity,
                        // returns the path to React through sendFileUrl.
                        if (aiFileEvent != null && aiFileEvent.type == 3 && activity != null && !activity.isFinishing())  {
                                ImageAvatarUtils.processAvatar(activity, aiFileEvent, path);
                        }else {
                            sendFileUrl(path);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, since handling starts activities and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiWordSelectFile(RnAiWorkSelectFileEvent event) {
        //只处理对用户可见的 Fragment 收到的事件
        if (!userVisibleHint) {
            return;
        }
        // Stored before the null check, so a null event clears the previous request.
        this.aiFileEvent = event;
        if (event != null) {
            handleFileType(event.type);
        }

    }

    @Override
    public void onDestroyView() {
        if (reactRootView != null) {
            // Unmount failures are swallowed so teardown still reaches unregistering and
            // super.onDestroyView.
            try {
                reactRootView.unmountReactApplication();
            } catch (Throwable e) {
                //ignore
            }
            // Nulling the field makes the later prop and background handlers no-ops until a new
            // view is created.
            reactRootView = null;
        }
        EventDispatcher.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 设置传给 RN 的应用属性
     */
    public void putAppProperty(String key, String value) {
        // Reads the current app properties, adds the key and writes the bundle back so the running
        // root component receives it. Nothing happens before onCreateView or after onDestroyView.
        if (reactRootView != null) {
            Bundle props = reactRootView.getAppProperties();
            if (props == null) {
                props = new Bundle();
            }
            props.putString(key, value);
            reactRootView.setAppProperties(props);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden,false);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (reactRootView != null) {
            Bundle props = reactRootView.getAppProperties();
            if (props == null) {
                props = new Bundle();
            }
            props.putBoolean("isLogin", event.isIn());
            // On logout avatarUrl becomes an empty string, whereas buildInitialProps leaves the
            // key out for a logged-out user.
            props.putString("avatarUrl", event.isIn() ? UserDetailPrefs.getAvatar() : "");
            reactRootView.setAppProperties(props);
        }
    }

    @Subscribe
    public void onDayModeChanged(DayModeEvent event) {
        if (reactRootView != null) {
            // The background is refreshed together with isDark so the native and React sides
            // switch mode together.
            updateBackgroundColor();
            Bundle props = reactRootView.getAppProperties();
            if (props == null) {
                props = new Bundle();
            }
            props.putBoolean("isDark", !CSDNApp.isDayMode);
            reactRootView.setAppProperties(props);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        final Activity activity = getActivity();
        if (reactInstanceManager != null && activity != null) {
            // The shared host is destroyed only when the activity is finishing or being recreated;
            // a fragment removed from a running activity leaves it alive.
            if (activity.isFinishing() || activity.isChangingConfigurations()) {
                reactInstanceManager.onHostDestroy(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Marks this activity as the React host on every resume; onPause undoes it through
            // pauseReactHost.
            reactInstanceManager.onHostResume(getActivity());
        }
        ASMProbeHelp.getInstance().trackFragmentResume(this,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState,false);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseReactHost();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept for onAiWordSelectFile, which drops events while this is false.
        userVisibleHint = isVisibleToUser;
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }
}
