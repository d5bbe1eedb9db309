/*
 * Static holder for the application context, a theme value and a main-thread Handler, all set by
 * init. It also has factories that copy texts, a callback and the stored theme into a new
 * CommonDialogBuilder. init should run first, because buildConfig reads theme at build time and
 * DialogWindowHelper reads appContext.
 */
package net.torrilor.lib_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import unnamed.CommonDialogBuilder;
import unnamed.DialogCallback;
import unnamed.DialogUtil;

public class DialogHelper {
    /**
     * Fallback context that DialogWindowHelper uses for colors and for the input method service.
     */
    public static Context appContext;
    public static int theme;
    public static Handler mainHandler;

    public static CommonDialogBuilder createConfig(Activity context, CharSequence positiveText, CharSequence text, DialogCallback callback) {
        // The third argument becomes the content text, and the negative text is a fixed literal.
        return buildConfig(context, positiveText, "", text, callback);
    }

    /** Title/content confirm dialog; callers chain the button texts and show(). */
    public static CommonDialogBuilder create(Activity context, CharSequence title, CharSequence content, DialogCallback callback) {
        return createConfig(context, title, content, callback);
    }

    public static CommonDialogBuilder createConfirmDialog(Activity context, CharSequence title, CharSequence content, DialogCallback callback) {
        return createConfig(context, title, content, callback);
    }

    public static CommonDialogBuilder buildConfig(Activity context, CharSequence positiveText, CharSequence negativeText, CharSequence contentText, DialogCallback callback) {
        CommonDialogBuilder config = new CommonDialogBuilder();
        config.contentText = contentText;
        config.context = context;
        config.positiveText = positiveText;
        config.negativeText = negativeText;
        config.callback = callback;
        // The theme is copied when the builder is made, so a later init call does not change
        // builders already built.
        config.theme = DialogHelper.theme;
        return config;
    }

    
    public static void dismissAll(Dialog... dialogs) {
        // Null or empty varargs do nothing.
        if (dialogs == null || dialogs.length <= 0) {
            return;
        }
        for (DialogInterface dialog : dialogs) {
            // Each dismiss has its own try, so one failing dialog does not stop the rest from
            // closing.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    public static Handler getMainHandler() {
        // Created lazily if init has not run; init replaces it with a new Handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void init(Context context, int dimAmount) {
        DialogHelper.appContext = context;
        DialogHelper.theme = dimAmount;
        DialogHelper.mainHandler = new Handler(Looper.getMainLooper());
        DialogUtil.loadButtonText(context);
        // The dimAmount argument doubles as the theme value: 1 applies the day dialog theme to the
        // context, and any other value applies the night one.
        if (dimAmount == 1) {
            context.setTheme(R.style.AppTheme_DialogDay);
        } else {
            context.setTheme(R.style.AppTheme_DialogNight);
        }
    }

}
