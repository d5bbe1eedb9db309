/*
 * Singleton that shows a live-stream player in a small floating system overlay window. Players are
 * registered by room id, and the most recently registered one becomes the current player. show4
 * builds the float view and its LayoutParams from floatRect, adds the view through the
 * application's WindowManager, passes itself to the view as its float callback, and hooks the
 * view's SurfaceView so the current player renders into it. The StateListener methods react to the
 * view: onStateChanged moves the window, onStart tears the overlay down and pauses the player, and
 * onStop returns the user to a screen and then removes the overlay. The static floatShowing flag
 * records whether an overlay is currently attached.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;

import io.dcloud.common.util.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.LiveFloatRect;
import net.torrilor.csdnplus.module.common.player.LiveFloatView4Ali;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;

public class LiveFloatWindowManager implements StateListener {

    /**
     * Current player, set by registerPlayer and cleared by releasePlayer; the surface callbacks
     * read it at event time through getPlayer.
     */
    public AliPlayer player;

    /**
     * Global switch, checked by canShowFloat before the overlay permission.
     */
    public static boolean enabled = true;
    public String roomId;

    /**
     * Set true only after addView succeeds, and reset in removeFloatView.
     */
    public static boolean floatShowing = false;
    public Activity activity;

    /**
     * Players keyed by room id; registering an existing id replaces the old entry.
     */
    public Map<String, AliPlayer> players = new HashMap<>();

    /**
     * Defaults to 220x124 at the origin; updateLayout replaces these values with pixel sizes
     * converted from dp.
     */
    public LiveFloatRect floatRect = new LiveFloatRect(0, 0, 220, 124);

    /**
     * Application context captured when the field is initialised; used for the permission check,
     * the screen size and the failure toast.
     */
    public Context context = CSDNApp.csdnApp;

    /**
     * Lets the anonymous surface callback read whichever player is current when each surface event
     * fires.
     */
    public static AliPlayer getPlayer(LiveFloatWindowManager instance) {
        return instance.player;
    }

    public static volatile LiveFloatWindowManager instance = null;

    /**
     * Double-checked locking; because the field is volatile, other threads see the instance once
     * it is fully constructed.
     */
    public static LiveFloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (LiveFloatWindowManager.class) {
                if (instance == null) {
                    instance = new LiveFloatWindowManager();
                }
            }
        }
        return instance;
    }


    public LiveFloatView4Ali floatView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    @Override
    public void onStateChanged(int x, int y) {
        // Does nothing when no overlay is attached; removeFloatView nulls windowManager, so moves
        // after removal are ignored.
        if (windowManager != null && floatView != null && layoutParams != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(floatView, layoutParams);
        }

    }

    @Override
    public void onStart() {
        // If the view's context is missing or is not an Activity, or if the host Activity is
        // destroyed, everything is torn down and the player is released. Otherwise only the
        // overlay is removed and the player is paused, and it stays registered.
        if (floatView == null || floatView.getContext() == null || !(floatView.getContext() instanceof Activity)) {
            this.destroy();
        } else {
            Activity activity = (Activity) floatView.getContext();
            if (activity.isDestroyed()) {
                this.destroy();
            } else {
                removeFloatView();
                if (player != null) {
                    player.pause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        try {
            // A null floatView throws here, and the catch at the end swallows it, so nothing
            // changes.
            Context topActivity = floatView.getContext();
            if (topActivity == null) {
                return;
            }
            ActivityLifecycleTracker tracker = CSDNApp.csdnApp.automaticActivity;
            // Stays false when no tracker exists, so the background check below then applies.
            boolean isForeground = false;
            if (tracker != null) {
                isForeground = !tracker.isAppInBackground();
            }
            // In the background without the background-popup permission, only a toast is shown and
            // the overlay stays.
            if (!isForeground && DeviceUtils.isXiaomi()
                    && !PermissionUtils.isGranted(topActivity, PermissionUtils.BACKGROUND_POPUP)) {
                ToastUtils.show("请在权限界面允许后台弹出界面");
                return;
            }

            if (topActivity instanceof Activity) {
                Activity activity = (Activity) topActivity;
                Logger5.log("LiveFloatWindowManager", "activity Info:" + activity.isDestroyed());
                // The host screen is gone, so the detail screen is opened by room id from the
                // application context. NEW_TASK is needed because that context is not an Activity.
                if (activity.isDestroyed()) {
                    //打开详情页
                    Intent intent = new Intent(CSDNApp.csdnApp, LiveDetailActivity.class);
                    intent.putExtra("id", roomId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        PendingIntent.getActivity(CSDNApp.csdnApp, 0, intent, PendingIntent.FLAG_IMMUTABLE).send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The host still exists, so its own class is relaunched with CLEAR_TOP and
                    // SINGLE_TOP, which brings the existing instance forward instead of creating a
                    // copy.
                    Intent intent = new Intent(topActivity, topActivity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    topActivity.startActivity(intent);
                }
            } else {
                // The context is not an Activity, so NEW_TASK is required to start the detail
                // screen.
                Intent intent = new Intent(topActivity, LiveDetailActivity.class);
                intent.putExtra("id", roomId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                topActivity.startActivity(intent);
            }
            // Runs only if starting the screen did not throw; otherwise the catch skips it and the
            // overlay stays.
            removeFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        removeFloatView();
        releasePlayer();
    }

    public void registerPlayer(String id, AliPlayer iPlayer) {
        players.put(id, iPlayer);
        this.player = iPlayer;
        this.roomId = id;
    }

    public AliPlayer findPlayer(String id) {
        return players.get(id);
    }

    /**
     * Can be called repeatedly: once windowManager is null it does nothing. layoutParams is kept
     * and is rebuilt by show4.
     */
    public void removeFloatView() {
        try {
            if (windowManager != null) {
                if (floatView != null) {
                    windowManager.removeView(floatView);
                    floatView.hideVideoView();
                    floatView = null;
                }
                floatShowing = false;
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Orientation 1 gives 220x124 dp, and any other value gives 144x256 dp. The window is placed
     * flush right and 44 dp above the bottom. For example, if dp2px(220) returns 660 and the
     * screen width is 1080, then x = 420.
     */
    public void updateLayout(int orientation) {
        floatRect.width = DensityUtils4.dp2px(orientation == 1 ? 220.0f : 144.0f);
        floatRect.height = DensityUtils4.dp2px(orientation == 1 ? 124.0f : 256.0f);
        floatRect.x = DensityUtils4.getScreenWidth(context) - floatRect.width;
        floatRect.y = DensityUtils4.getScreenHeight(context) - floatRect.height - DensityUtils4.dp2px(44.0f);
    }

    /**
     * Always removes the overlay. The player is released only when the id is not registered, so
     * the same room keeps its player.
     */
    public void releaseIfAbsent(String id) {
        removeFloatView();
        AliPlayer player = players.get(id);
        if (player == null) {
            releasePlayer();
        }
    }

    /**
     * Stops only the current player, then forgets every registration. After this, onStop would put
     * a null id into the detail intent.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
        roomId = null;
        players.clear();
    }

    public boolean canShowFloat() {
        if (!enabled) {
            return false;
        }
        return PermissionUtils.hasFloatPermission(context);
    }

    /**
     * A null floatView throws here and is caught, so nothing is attached.
     */
    public void attachSurface() {
        try {
            SurfaceView surfaceView = floatView.getTxVideoView();
            if (surfaceView != null && player != null) {
                addSurfaceCallback(surfaceView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback reads the current player when the event fires. surfaceDestroyed detaches the
     * display so that the player stops drawing to a surface that is gone.
     */
    public final void addSurfaceCallback(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (getPlayer(LiveFloatWindowManager.this) != null) {
                    getPlayer(LiveFloatWindowManager.this).setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (getPlayer(LiveFloatWindowManager.this) != null) {
                    getPlayer(LiveFloatWindowManager.this).redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (getPlayer(LiveFloatWindowManager.this) != null) {
                    getPlayer(LiveFloatWindowManager.this).setDisplay(null);
                }
            }
        });
    }

    public void show4(Context context) {
        // Runs before the checks, so a refused show still removes any overlay that is already
        // attached.
        removeFloatView();
        if (!canShowFloat() || player == null || context == null) {
            return;
        }
        try {
            floatView = new LiveFloatView4Ali(context);
            floatView.setFloatCallback(this);
            // The application's WindowManager is used, so the overlay is not tied to one
            // Activity's window.
            windowManager = (WindowManager) ReflectUtils.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // 设置Window Type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 (O), overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_SYSTEM_ALERT.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // NOT_TOUCH_MODAL passes touches outside the window to the windows below it.
            // NOT_FOCUSABLE leaves key focus with the app underneath. LAYOUT_NO_LIMITS lets the
            // window extend past the screen edges.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            // Read through the singleton rather than this; they are the same object whenever show4
            // is called on getInstance().
            LiveFloatRect floatRect = LiveFloatWindowManager.instance.floatRect;

            // 调整悬浮窗口至左上角，便于调整坐标
            layoutParams.x = floatRect.x;
            layoutParams.y = floatRect.y;
            layoutParams.width = floatRect.width;
            layoutParams.height = floatRect.height;
            // 显示自定义悬浮窗口
            try {
                // If adding fails, only a toast is shown and floatShowing stays false, but the
                // surface callback below is still added.
                windowManager.addView(floatView, layoutParams);
                floatShowing = true;
            } catch (Exception e) {
                Toast.makeText(this.context, "悬浮播放失败", Toast.LENGTH_SHORT).show();
            }

            SurfaceView surfaceView = floatView.getTxVideoView();
            if (surfaceView != null) {
                addSurfaceCallback(surfaceView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
