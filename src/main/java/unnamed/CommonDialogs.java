/*
 * Builds and shows a full-screen, centered dialog from the dialog_common layout, with an optional
 * icon or title, scrollable body text, a required left button and an optional right button.
 * showCommonDialog forwards to showCommonDialogStyled, which fills the views, shows the dialog and
 * keeps it in the static dialog field until it is dismissed. Both buttons go through
 * onNegativeClick or onPositiveClick, which cancel the dialog before running the caller's
 * callback. onBackKey turns a released back key into a cancel, and a tap outside the content panel
 * also cancels.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 通用弹窗的显示方法
 */
public class CommonDialogs {
    /**
     * Holds only the most recently shown dialog, until it is dismissed. Each handler below
     * cancels the dialog it belongs to.
     */
    public static AlertDialog dialog;

    /**
     * 对正文的最大高度
     * 超过最大高度滚动显示
     */
    public static int calcContentMaxHeight(Activity activity, @DrawableRes int drawableRes, String title) {
        // Starts from 60% of the app height and subtracts fixed spacing in dp: 16 at the top, 54
        // at the bottom and 1 under the text, plus 20 for a non-null title and 36 for an icon
        // resource other than -1. marginCenter is 8 dp once either of these is present, and stays
        // 8 dp when both are. Example: an app height of 2000 px gives 1200 px, minus 71 dp with
        // neither title nor icon, or minus 135 dp with both.
        int marginTop = DisplayUtils.dp2px(activity, 16.0F);
        int pictureHeight = 0, marginCenter = 0;
        if (title != null) {
            pictureHeight = DisplayUtils.dp2px(activity, 20.0F);
            marginCenter = DisplayUtils.dp2px(activity, 8.0F);
        }
        int iconHeight = 0;
        // Only the arguments count here, so an icon loaded from iconUrl takes no space.
        if (drawableRes != -1) {
            iconHeight = DisplayUtils.dp2px(activity, 36.0F);
            marginCenter = DisplayUtils.dp2px(activity, 8.0F);
        }
        int marginBottom = DisplayUtils.dp2px(activity, 54.0F);
        int contentBottom = DisplayUtils.dp2px(activity, 1.0F);
        int contentMaxHeight = DisplayUtils.getAppHeight(activity) * 6 / 10;
        return contentMaxHeight - marginTop - pictureHeight - iconHeight - marginCenter - marginBottom - contentBottom;
    }

    /**
     * Same as showCommonDialogStyled, with the right button left in its default style.
     */
    public static void showCommonDialog(Activity activity, @DrawableRes int icon, String iconUrl, String title,
                                        String contentText, @NonNull String negative, String positive,
                                        ClickCallback negativeCall, ClickCallback positiveCall) {
        showCommonDialogStyled(activity, icon, iconUrl, title, contentText, negative, positive, negativeCall, positiveCall, false);
    }

    public static void showCommonDialogStyled(Activity activity, @DrawableRes int icon, String iconUrl, String title,
                                              String contentText, @NonNull String negative, String positive,
                                              ClickCallback negativeCall, ClickCallback positiveCall, boolean emphasizeRightButton) {
        // Returns without showing anything when there is no activity, or when it is finishing or
        // destroyed, because a dialog window cannot be added to such an activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.Dialog_Common);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        LinearLayout contentLayout = dialogView.findViewById(R.id.layout_dialog_common);
        // The content panel's params are cast to RelativeLayout params, so the layout must place
        // the panel in a RelativeLayout. The width is the app width minus 80 dp in portrait, and
        // the app height minus 80 dp in landscape.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (DisplayUtils.isPortrait(activity)) {
            params.width = DisplayUtils.getAppWidth(activity) - DisplayUtils.dp2px(activity, 80.0F);
        } else {
            params.width = DisplayUtils.getAppHeight(activity) - DisplayUtils.dp2px(activity, 80.0F);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The listeners below are created before the dialog exists, so this one-slot holder lets
        // them reach it. It is filled right after show() and read only when a click happens.
        final AlertDialog[] shownDialog = new AlertDialog[1];
        // The root view fills the whole window, so a tap outside the content panel lands here and
        // cancels the dialog.
        dialogView.setOnClickListener(v -> {
            shownDialog[0].cancel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The content panel is clickable, so it consumes its own taps and they never reach the
        // root listener that cancels.
        contentLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        ImageView iconImageView = dialogView.findViewById(R.id.iv_common_dialog_icon);
        TextView titleTextView = dialogView.findViewById(R.id.tv_common_dialog_title);
        // The title starts hidden and is shown only when there is neither an icon resource nor an
        // icon URL, so an icon always wins over the title.
        titleTextView.setVisibility(View.GONE);

        if (icon != -1) {
            iconImageView.setImageResource(icon);
            iconImageView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(iconUrl)) {
                iconImageView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(activity, iconUrl, iconImageView);
            } else {
                iconImageView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }
            }
        }

        TextView contentTextView = dialogView.findViewById(R.id.tv_common_dialog_content);
        // When there is text, its height is capped by calcContentMaxHeight, and
        // ScrollingMovementMethod lets longer text scroll inside the view.
        if (StringUtils.isEmpty(contentText)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(contentText);
            contentTextView.setMaxHeight(calcContentMaxHeight(activity, icon, title));
            contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        TextView leftTextView = dialogView.findViewById(R.id.tv_common_dialog_left);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(negative);
        leftTextView.setOnClickListener(v -> onNegativeClick(shownDialog[0], negativeCall, v));

        TextView rightTextView = dialogView.findViewById(R.id.tv_common_dialog_right);
        // The right button and the bottom divider both follow positive: when positive is empty,
        // only the left button remains and no divider is shown.
        if (StringUtils.isNotEmpty(positive)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(positive);

            if (emphasizeRightButton) {
                rightTextView.setBackgroundResource(R.drawable.selector_dialog_common_right_red);
                rightTextView.setTextColor(Color.WHITE);
            }

            rightTextView.setOnClickListener(v -> onPositiveClick(shownDialog[0], positiveCall, v));
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        View bottomDivider = dialogView.findViewById(R.id.view_common_dialog_divide);
        if (StringUtils.isEmpty(positive)) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }

        dialogBuilder.setView(dialogView);
        // show() creates and displays the dialog. The static field is overwritten, so an earlier
        // dialog that is still open is no longer held there.
        dialog = dialogBuilder.show();
        shownDialog[0] = dialog;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is made full-screen and centered, while the visible panel keeps the width
            // set above; the rest of the window receives the outside taps.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // Consumes the back key and cancels when it is released. Other keys pass through.
        dialog.setOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
        // Clears the static field only when it still points at this dialog, so dismissing an older
        // dialog does not drop the reference to a newer one.
        dialog.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
            }
        });
    }

    /**
     * Cancels first, so a dialog shown by the callback stays open.
     */
    public static void onNegativeClick(AlertDialog shown, ClickCallback callback, View view) {
        shown.cancel();
        if (callback != null) {
            callback.onClick();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Same order as onNegativeClick: cancel, run the optional callback, then report the click.
     */
    public static void onPositiveClick(AlertDialog shown, ClickCallback callback, View view) {
        shown.cancel();
        if (callback != null) {
            callback.onClick();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialogInterface.cancel();
        }
        // Returning true for the press as well as the release keeps the dialog's default back
        // handling from running.
        return true;
    }

    /**
     * Action without arguments, run by the button handlers after the dialog has been cancelled.
     */
    public interface ClickCallback {
        public void onClick();
    }
}
