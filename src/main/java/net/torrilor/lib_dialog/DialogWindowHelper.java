/*
 * Builds, styles, shows and tears down a Dialog described by a CommonDialogBuilder, whose dialog
 * field is the state these static methods share. createDialog attaches a no-title Dialog to the
 * config, and setupWindow and applyCancelable style its window and its cancel rules. setListeners
 * routes show, cancel and dismiss to the config's callback and to DialogTracker. showDialogDelayed
 * posts show() to the main thread, then adds a one-shot layout listener that applies bottom-sheet
 * handling and width. Dialogs on a non-Activity context get a toast-type window with their own
 * back-key and home-key dismissal, and measurement helpers size views before they are laid out.
 */
package net.torrilor.lib_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.CommonDialogBuilder;
import unnamed.DialogTracker;
import unnamed.ScreenUtils3;

public class DialogWindowHelper {
    public static Handler handler;

    public static void applyBottomAnimation(Window window, CommonDialogBuilder config) {
        // Only gravity of exactly BOTTOM or BOTTOM|CENTER_HORIZONTAL gets the ani_bottom animation
        // style; for example, BOTTOM|START keeps the default.
        if (config.gravity == Gravity.BOTTOM || config.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            window.setWindowAnimations(R.style.ani_bottom);
        }
    }

    
    public static void showDialogDelayed(final Dialog dialog, final CommonDialogBuilder config) {
        // Pending button tasks are cancelled before the show is posted to the main handler, so
        // show() runs on the main thread on a later loop pass.
        cancelTasks(config);
        DialogHelper.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                    // The layout listener is added after show(), so it fires on the first layout
                    // of the shown window; if show() throws, the listener is skipped and the
                    // exception is printed.
                    setupLayoutListener(dialog, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setupLayoutListener(final Dialog dialog, final CommonDialogBuilder config) {
        addLayoutListener(dialog, config);
    }

    public static void setupWindow(final CommonDialogBuilder config) {
        setBackground(config);
        clearDimAmount(config);
        // Reads config.dialog, so createDialog must have run first.
        Window window = config.dialog.getWindow();
        window.setGravity(config.gravity);
        // Only non-Activity contexts get the toast window type, explicit attributes and their own
        // handling of the back and home keys.
        if (!(config.context instanceof Activity)) {
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp == null) {
                lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = 272891904;
            lp.dimAmount = .2f;
            window.setAttributes(lp);
            window.getDecorView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back and settings keys dismiss the dialog and are consumed; every other
                    // key passes on.
                    if (keyCode == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS) {
                        DialogHelper.dismissAll(config.dialog);
                        return true;
                    }
                    return false;
                }
            });
            // 按home键时关闭弹窗
            registerHomeReceiver(window, config);
            // This runs after clearDimAmount, so a non-Activity window dims at 0.2 even when
            // fullScreen had set the dim to 0.
            window.setDimAmount(.2f);
        }
    }

    
    public static void adjustWidth(Dialog dialog, CommonDialogBuilder config) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a share of the display width: half in landscape, 85% otherwise. For
        // example, a 1080x2400 display gives 918 px and a 2400x1080 display gives 1200 px; a
        // square display takes the 85% branch.
        int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
        int height = decorView.getMeasuredHeight();
        int width = decorView.getMeasuredWidth();
        float dimValue = screenWidth > screenHeight ? .5f : 0.85f;
        lp.width = (int) (screenWidth * dimValue);
        // Passes the edited attributes to the window so the new width takes effect.
        dialog.onWindowAttributesChanged(lp);
    }

    
    public static void addLayoutListener(final Dialog dialog, final CommonDialogBuilder config) {
        ViewTreeObserver vto = dialog.getWindow().getDecorView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setupBottomSheet(config);
                adjustWidth(dialog, config);
                // The listener removes itself after its first run, so bottom-sheet setup and width
                // are applied once per show.
                dialog.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public static void dismissDialog(CommonDialogBuilder dialog) {
        dismissIfAllowed(dialog, false);
    }

    
    public static void dismissIfAllowed(CommonDialogBuilder config, boolean requiresTitle) {
        // With requiresTitle true nothing happens unless showTitle is set; dismissDialog passes
        // false, so it always goes on to cancel tasks and dismiss.
        if (requiresTitle && !config.showTitle) {
            return;
        }
        cancelTasks(config);
        if (config.dialog != null) {
            config.dialog.dismiss();
        }
    }

    public static int getColorSafe(Context context, int resId) {
        // A null context falls back to DialogHelper.appContext; if the lookup throws, 0 is
        // returned, which as a color is fully transparent.
        if (context == null) {
            context = DialogHelper.appContext;
        }
        try {
            return context.getResources().getColor(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Handler getHandler() {
        // Lazily created main-thread Handler, separate from the one in DialogHelper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    
    public static void setupScrollTouch(final AdapterView adapterView) {
        adapterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At the top of the list the parent may intercept the gesture; once the list can
                // scroll up, it keeps the touch. Returning false leaves normal list handling in
                // place.
                if (!adapterView.canScrollVertically(-1)) { //滑动到顶部
                    adapterView.requestDisallowInterceptTouchEvent(false);
                } else {
                    adapterView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    
    public static void hideKeyBoard(View view) {
        // Needs DialogHelper.init to have set appContext; the same holds for hideKeyboard below.
        InputMethodManager manager = (InputMethodManager) DialogHelper.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    
    public static void hideKeyboard(Window window) {
        InputMethodManager manager = (InputMethodManager) DialogHelper.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }

    /**
     * view的测量
     */
    
    public static void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params is measured as match-parent width and wrap-content height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int heightSpec, widthSpec;
        int matchParent = layoutParams.height;
        int matchWidth = layoutParams.width;
        // Only a positive pixel size is measured EXACTLY. MATCH_PARENT, WRAP_CONTENT and 0 are all
        // measured UNSPECIFIED, so the view reports its natural size: a height of 300 gives
        // exactly 300, while WRAP_CONTENT lets the content decide.
        if (matchParent > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(matchParent, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (matchWidth > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(matchWidth, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * 取消Dialog所有任务
     */
    
    public static void cancelTasks(CommonDialogBuilder config) {
        // Only builders with hasDivider set have their positive and negative listeners cancelled;
        // otherwise this does nothing.
        if (!config.hasDivider) {
            return;
        }
        if (config.positiveListener != null) {
            config.positiveListener.cancel();
        }
        if (config.negativeListener != null) {
            config.negativeListener.cancel();
        }
    }

    public static void onDialogShow(CommonDialogBuilder config, Dialog dialog, DialogInterface di) {
        if (config.callback != null) {
            config.callback.onShow();
        }
        // Show registers the dialog with DialogTracker under the builder's context, and
        // onDialogDismiss unregisters it.
        DialogTracker.track(config.context, dialog);
    }

    public static void onDialogCancel(CommonDialogBuilder config, DialogInterface di) {
        if (config.callback != null) {
            // Cancel only notifies the callback; tracking is cleared by the dismiss that follows a
            // cancel.
            config.callback.onCancle();
        }
    }

    public static void onDialogDismiss(CommonDialogBuilder config, Dialog dialog, DialogInterface di) {
        if (config.callback != null) {
            config.callback.onDismiss();
        }
        DialogTracker.untrack(dialog);
    }

    
    public static int measureHeightWithChild(View parentView, int childViewId) {
        measureView(parentView);
        int parentH = parentView.getMeasuredHeight();
        int childH = 0;
        // A childViewId of 0 or below skips the child and adds nothing.
        if (childViewId > 0) {
            View child = parentView.findViewById(childViewId);
            if (child != null) {
                measureView(child);
                childH = child.getMeasuredHeight();
            }
        }
        // The child's own measured height is added to the parent's; for example, a parent of 400
        // and a child of 120 give 520.
        return parentH + childH;
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    
    public static int measureTotalHeight(View mContentView, View... views) {
        measureView(mContentView);
        int contentH = mContentView.getMeasuredHeight();
        int viewH = 0;
        if (views != null && views.length > 0) {
            for (View view : views) {
                // Only VISIBLE views are added, and INVISIBLE and GONE views are skipped: content
                // of 500 plus visible views of 80 and 40 and one GONE view gives 620.
                if (view.getVisibility() == View.VISIBLE) {
                    measureView(view);
                    viewH += view.getMeasuredHeight();
                }
            }
        }
        return contentH + viewH;
    }

    
    public static CommonDialogBuilder createDialog(CommonDialogBuilder config) {
        // The builder passed in is filled in and returned, not a copy.
        CommonDialogBuilder builder = config;
        // 统一使用默认的主题
        Dialog dialog = new Dialog(config.context);
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.dialog = dialog;
        return builder;
    }

    
    public static void setBackground(CommonDialogBuilder config) {
        if (config.useDefaultLayout) {
            // Default layouts use the shadow drawable; custom layouts use iconRes when it is
            // positive, otherwise a transparent background.
            config.dialog.getWindow().setBackgroundDrawableResource(R.drawable.shadow);
        } else {
            if (config.iconRes > 0) {
                config.dialog.getWindow().setBackgroundDrawableResource(config.iconRes);
            } else {
                config.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    // 处理BottomSheet的手势
    public static void setupBottomSheet(final CommonDialogBuilder config) {
        // Only cancelable BottomSheetDialogs get this handling; it runs from the layout listener,
        // after the sheet view exists.
        if (!config.cancelable || !(config.dialog instanceof BottomSheetDialog)) {
            return;
        }
        final View bottomSheet = config.dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the sheet is swiped hidden, the dialog is dismissed and the behavior is put
                // back to collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissDialog(config);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // dimValue doubles as a peek-height fraction of the screen height and is used only
        // strictly between 0 and 1; for example, 0.6 on a 2000 px screen gives a peek of 1200 px.
        if (config.dimValue > 0 && config.dimValue < 1) {
            behavior.setPeekHeight((int) (config.dimValue * ScreenUtils3.getScreenHeight()));
        }
    }

    
    public static CommonDialogBuilder applyCancelable(CommonDialogBuilder config) {
        if (config.dialog != null) {
            // 设置点击弹窗外侧是否消失
            config.dialog.setCancelable(config.backCancelable);
            config.dialog.setCanceledOnTouchOutside(config.outsideCancelable);
        }
        return config;
    }

    public static void clearDimAmount(CommonDialogBuilder config) {
        // Full-screen dialogs get no dimming behind them.
        if (config.fullScreen) {
            config.dialog.getWindow().setDimAmount(0);
        }
    }

    public static void registerHomeReceiver(Window window, CommonDialogBuilder config) {
        IntentFilter filters = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        config.dismissReceiver = new BroadcastReceiver() {
            final String reason = "reason";
            final String homeKey = "homekey";

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reacts only when the close-system-dialogs broadcast carries the reason homekey;
                // any other reason leaves the receiver registered.
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String res = intent.getStringExtra(reason);
                    if (res != null && res.equals(homeKey)) {
                        if (!(config.context instanceof Activity)) {
                            dismissDialog(config);
                        }
                        // The receiver unregisters itself after the first home press, whether or
                        // not it dismissed the dialog.
                        context.unregisterReceiver(this);
                    }
                }
            }
        };
        config.context.registerReceiver(config.dismissReceiver, filters);
    }

    
    public static void setListeners(final Dialog dialog, final CommonDialogBuilder config) {
        if (dialog == null) {
            return;
        }
        // These replace any show, cancel or dismiss listener set earlier on this dialog.
        dialog.setOnShowListener(dialogInterface -> {
            onDialogShow(config, dialog, dialogInterface);
        });
        dialog.setOnCancelListener(dialogInterface -> {
            onDialogCancel(config, dialogInterface);
        });
        dialog.setOnDismissListener(dialogInterface -> {
            onDialogDismiss(config, dialog, dialogInterface);
        });
    }
}
