/*
 * Shows a small fixed-size upload menu (take photo, upload image, upload file) in a PopupWindow
 * placed just above an anchor view, and passes each choice to the listener before closing. show()
 * builds the window once and then acts as a toggle. The shown flag and lastDismissTime are shared
 * by show(), dismiss() and the dismiss callback, and together they block a reopen within 300 ms of
 * closing. While the menu is up, a BlogDetailActivity host has keyboard suppression turned on, and
 * it is turned off again when the window closes or fails to open.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;

import unnamed.DensityUtils4;

public class BlogUploadPopup {

    public final Context context;
    public final View anchorView;
    public PopupWindow popup;
    /**
     * Set true as soon as a show is scheduled, before the window is on screen, and cleared by
     * onDismissed, by dismiss() when the window never appeared, or by a failed showAtAnchor.
     */
    public boolean shown;
    public BlogBottomNav.UploadOptionListener listener;
    /**
     * Uptime in ms of the last close, or 0 if the menu has never closed; show() uses it to ignore
     * a reopen within 300 ms.
     */
    public long lastDismissTime;
    public PageTrace pageTrace;
    public PageTrace parentPageTrace;

    public BlogUploadPopup(Context context, View anchorView,
                            BlogBottomNav.UploadOptionListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
    }

    /**
     * A call while shown closes the menu, so a second tap on the anchor toggles it. For example,
     * closed at uptime 10 000 and tapped again at 10 200, the 200 ms gap is under 300, so nothing
     * opens.
     */
    public void show() {
        if (anchorView == null) return;
        if (shown) {
            dismiss();
            lastDismissTime = SystemClock.uptimeMillis();
            return;
        }
        // 防止 dismiss 后立即 show
        if (lastDismissTime > 0 && SystemClock.uptimeMillis() - lastDismissTime < 300) return;
        // The window and its click handlers are built only on the first show and reused
        // afterwards, so later listener changes take effect through the field rather than through
        // new lambdas.
        if (popup == null) {
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_blog_input_upload, null, false);
            int contentWidth = DensityUtils4.dp2px(164.0F);
            int contentHeight = DensityUtils4.dp2px(136.0F);
            popup = new PopupWindow(contentView, contentWidth, contentHeight, true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            // The constructor passed focusable true, and this call turns focus back off, so the
            // popup does not take input focus from the editor under it.
            popup.setFocusable(false);
            // A non-null background lets outside touches close the window.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setClippingEnabled(false);
            popup.setAnimationStyle(R.style.PopupDialogAnimation);
            LinearLayout cameraItem = contentView.findViewById(R.id.ll_take_photo);
            LinearLayout imageItem = contentView.findViewById(R.id.ll_upload_image);
            LinearLayout fileItem = contentView.findViewById(R.id.ll_upload_file);
            if (cameraItem != null) {
                // The listener is called before dismiss(), so it runs while the menu is still
                // marked shown.
                cameraItem.setOnClickListener(v -> {
                    if (listener != null) listener.onTakePhoto(true);
                    dismiss();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                });
            }
            if (imageItem != null) {
                imageItem.setOnClickListener(v -> {
                    if (listener != null) listener.onUploadImage();
                    dismiss();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                });
            }
            if (fileItem != null) {
                fileItem.setOnClickListener(v -> {
                    if (listener != null) listener.onUploadFile();
                    dismiss();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                });
            }
            popup.setOnDismissListener(() -> onDismissed());
        }
        if (popup != null && !shown) {
            shown = true;
            // The show is posted to the anchor's queue so it runs after the anchor has been laid
            // out and has a screen position; shown is set first so a second show() before the post
            // runs toggles it closed instead of queuing another.
            anchorView.post(() -> showAtAnchor());
        }
    }

    /**
     * If shown is set but the window is not yet on screen, for example between show() and the
     * posted showAtAnchor, only the flag is cleared, and showAtAnchor then returns early. A
     * showing window instead clears the flag through onDismissed.
     */
    public void dismiss() {
        if (popup != null && shown) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                shown = false;
            }
        }
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShowing() {
        return shown;
    }

    public PageTrace getPageTrace() {
        return pageTrace;
    }

    public void setPageTraces(PageTrace pageTrace, PageTrace parentPageTrace) {
        this.pageTrace = pageTrace;
        this.parentPageTrace = parentPageTrace;
    }

    public PageTrace getParentPageTrace() {
        return parentPageTrace;
    }

    public void setListener(BlogBottomNav.UploadOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without showing if dismiss() cleared the flag after the post was queued.
     */
    private void showAtAnchor() {
        if (!shown) return;
        try {
            int[] anchorLoc = new int[2];
            anchorView.getLocationOnScreen(anchorLoc);
            View anchorRoot = ((Activity) context).getWindow().getDecorView().getRootView();
            int[] rootLoc = new int[2];
            anchorRoot.getLocationOnScreen(rootLoc);
            int rightMargin = DensityUtils4.dp2px(10.0F);
            // The popup's left edge is placed 10 dp left of the anchor's left edge, both measured
            // relative to the window root.
            int x = anchorLoc[0] - rootLoc[0] - rightMargin;
            int popupHeight = DensityUtils4.dp2px(136.0F);
            // The popup is 136 dp tall, the same as its constructed height, so subtracting it from
            // the anchor's top puts the popup's bottom edge on the anchor's top. For an anchor top
            // at 1800 px on a 3x screen, y = 1800 - 408 = 1392.
            int y = anchorLoc[1] - rootLoc[1] - popupHeight;
            // popup 显示期间抑制键盘刷新
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity instanceof BlogDetailActivity) {
                    ((BlogDetailActivity) activity).setKeyboardSuppressed(true);
                }
            }
            // Keyboard suppression is turned on before the window appears, so the keyboard state
            // stays put while the popup opens.
            popup.showAtLocation(anchorRoot, Gravity.NO_GRAVITY, x, y);
        } catch (Exception ignored) {
            shown = false;
            // 恢复键盘状态
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity instanceof BlogDetailActivity) {
                    ((BlogDetailActivity) activity).setKeyboardSuppressed(false);
                }
            }
        }
    }

    /**
     * Runs on every close, whether it comes from an item click, dismiss() or an outside touch, and
     * starts the 300 ms reopen guard.
     */
    private void onDismissed() {
        shown = false;
        lastDismissTime = SystemClock.uptimeMillis();
        // 恢复键盘状态
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity instanceof BlogDetailActivity) {
                ((BlogDetailActivity) activity).setKeyboardSuppressed(false);
            }
        }
    }
}
