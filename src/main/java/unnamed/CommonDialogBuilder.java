/*
 * Collects dialog settings in public fields, with defaults taken from DialogUtil, through chained
 * setters that return the builder; several setters ignore zero colors, a null callback or sizes
 * outside 1 to 29 and keep the previous value. show() runs createDialog on the main thread,
 * posting it there and blocking the caller when invoked from another thread. createDialog fills in
 * a no-op callback if none was set, calls buildDialog(this), and then shows whatever this.dialog
 * holds through DialogWindowHelper.showDialogDelayed, unless it is null or already showing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.lib_dialog.DialogWindowHelper;

public class CommonDialogBuilder extends AbstractDialogBuilder implements DialogBuilder {
    /**
     * Volatile because createDialog may run on the main thread while show() was called from
     * another, so writes to this field made there become visible to other threads.
     */
    public volatile Dialog dialog;
    public Context context;
    @DrawableRes
    public int iconRes;
    @ColorRes
    public int titleColor;
    @ColorRes
    public int messageColor;
    @ColorRes
    public int negativeColor;
    @ColorRes
    public int positiveColor;
    public CharSequence title;
    public CharSequence message;
    public CharSequence tips;
    /**
     * Defaults are read from DialogUtil when the builder is constructed, so later changes to
     * DialogUtil do not affect builders that already exist.
     */
    public CharSequence sureText = DialogUtil.sureText;
    public CharSequence cancelText = DialogUtil.cancelText;
    public DialogButtonListener negativeListener;
    public DialogButtonListener positiveListener;
    public DialogCallback callback;
    public int gravity = Gravity.CENTER;
    public boolean showTitle;
    public boolean fullScreen;
    public boolean showDefaultIcon = DialogUtil.showDefaultIcon;
    public View customView;
    public boolean hasDivider = true;
    public float dimAmount;
    public boolean dimEnabled;
    public int theme;
    public boolean cancelable = DialogUtil.cancelable;
    public boolean canceledOnTouchOutside = DialogUtil.canceledOnTouchOutside;
    public boolean showSureButton = DialogUtil.showSureButton;
    public int titleSize = DialogUtil.titleSize;
    public int messageSize = DialogUtil.messageSize;
    public int buttonSize = DialogUtil.buttonSize;


    public int animRes;
    public int offsetY;
    public BroadcastReceiver dismissReceiver;


    @Override
    public Dialog show() {
        // Detects the main thread by comparing thread ids with the main looper's thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            return this.createDialog();
        } else {
            // Build the dialog on the main thread and wait for it
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the anonymous Runnable pass its result back, since captured
            // locals must be effectively final.
            final Dialog[] dialog = {null};
            DialogHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dialog[0] = CommonDialogBuilder.this.createDialog();
                    latch.countDown();
                }
            });
            try {
                // If interrupted, this returns whatever dialog[0] holds, possibly null, and the
                // interrupt flag is set again.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            // Null whenever createDialog returned null, that is when no dialog was built or it was
            // already showing.
            return dialog[0];
        }
    }

    public Activity getActivity() {
        // Precondition: context must be an Activity, otherwise the cast throws ClassCastException.
        return (Activity) this.context;
    }



    public CommonDialogBuilder setIconRes(int resId) {
        this.iconRes = resId;
        // An explicit icon switches off the default icon.
        this.showDefaultIcon = false;
        return this;
    }

    @Override
    public CommonDialogBuilder setSureText(CharSequence sureText) {
        // Also overwrites cancelText with an empty string, so call setButtonText afterwards if a
        // cancel label is needed.
        return setButtonText(sureText, "");
    }

    @Override
    public CommonDialogBuilder setTitleColor(@ColorRes int color) {
        // Zero means no color resource; it is ignored and the previous color stays.
        if (color != 0) {
            this.titleColor = color;
        }
        return this;
    }

    @Override
    public CommonDialogBuilder setButtonText(CharSequence sureText, @Nullable CharSequence cancelText) {
        this.sureText = sureText;
        // cancelText is allowed to be null.
        this.cancelText = cancelText;
        return this;
    }

    @Override
    public CommonDialogBuilder setMessageColor(@ColorRes int color) {
        if (color != 0) {
            this.messageColor = color;
        }
        return this;
    }



    @Override
    public CommonDialogBuilder setButtonColors(@ColorRes int negativeColor, @ColorRes int positiveColor) {
        if (negativeColor != 0) {
            this.negativeColor = negativeColor;
        }
        if (positiveColor != 0) {
            this.positiveColor = positiveColor;
        }
        return this;
    }



    @Override
    public CommonDialogBuilder setCallback(DialogCallback buttonCallback) {
        // A null callback keeps the existing one; createDialog substitutes a no-op if none is ever
        // set.
        if (buttonCallback != null) {
            this.callback = buttonCallback;
        }
        return this;
    }

    @Override
    public CommonDialogBuilder setCancelableFlags(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }



    @Override
    public CommonDialogBuilder setTitleSize(int size){
        // Only sizes from 1 to 29 are accepted; for example 0 or 30 leaves the default from
        // DialogUtil in place.
        if (size > 0 && size < 30){
            this.titleSize = size;
        }
        return this;
    }

    @Override
    public CommonDialogBuilder setMessageSize(int size){
        if (size > 0 && size < 30){
            this.messageSize = size;
        }
        return this;
    }

    @Override
    public CommonDialogBuilder setButtonSize(int size){
        if (size > 0 && size < 30){
            this.buttonSize = size;
        }
        return this;
    }



    public final Dialog createDialog() {
        // Guarantees callback is non-null by the time buildDialog runs.
        if (this.callback == null) {
            this.callback = new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                }
            };
        }

        buildDialog(this);
        // Skips showing when buildDialog left no dialog or it is already visible, so calling show
        // again on the same builder does not show it a second time.
        if (dialog == null || dialog.isShowing()) {
            return null;
        }
        DialogWindowHelper.showDialogDelayed(this.dialog, this);
        return this.dialog;
    }

    public CommonDialogBuilder setPositiveListener(DialogButtonListener listener) {
        this.positiveListener = listener;
        return this;
    }
}
