/*
 * Fills a two-button alert layout from a CommonDialogBuilder. bindViews caches the layout's views
 * from rootView, and bind then styles the buttons, sets the title and description, and shows
 * either the message text or the root view of the holder in dialog.negativeListener. After that,
 * bind sets the button labels and visibility and attaches click listeners. bind also links builder
 * and holder both ways, storing the builder in model and this holder in dialog.holder. The view
 * fields must be filled by bindViews before bind runs, because every update step uses them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.lib_dialog.DialogWindowHelper;
import net.torrilor.lib_dialog.R;

public class AlertDialogHolder extends BaseDialogHolder<CommonDialogBuilder> {

    /**
     * View references filled by bindViews; they stay null until it has run.
     */
    public TextView descriptionView;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public LinearLayout horizontalContainer;
    public LinearLayout contentContainer;
    public View divider;
    public View buttonDivider;
    public ScrollView scrollView;

    /**
     * Builder from the latest bind call; it is assigned there and not read elsewhere in this
     * class.
     */
    public CommonDialogBuilder model;

    @Override
    public void bindViews() {
        // findViewById returns null for an id missing from rootView, so each id here must exist in
        // the dialog_csdn_alert layout or a later update call throws.
        descriptionView = (TextView) rootView.findViewById(R.id.tv_des);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_msg);
        divider = rootView.findViewById(R.id.line);
        positiveButton = (Button) rootView.findViewById(R.id.btn_1);
        buttonDivider = rootView.findViewById(R.id.line_btn2);
        negativeButton = (Button) rootView.findViewById(R.id.btn_2);
        horizontalContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_horizontal);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
    }

    @Override
    public void releaseKeyboard() {
        DialogWindowHelper.hideKeyBoard(rootView);
    }

    public AlertDialogHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_csdn_alert;
    }


    /**
     * Called only from bind when dialog.negativeListener is non-null; with a null holder the
     * rootView access below would throw.
     */
    public final void addCustomView(CommonDialogBuilder dialog, Context context) {
        // 移除默认的message
        messageView.setVisibility(View.GONE);
        // The embedded view fills the container's width and takes only the height it needs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        BaseDialogHolder viewHolder = dialog.negativeListener;
        viewHolder.rootView.setLayoutParams(params);
        // A View can have only one parent, and addView throws IllegalStateException for an
        // attached view, so a root view that already has a parent is detached first.
        if (viewHolder.rootView.getParent() == null) {
            contentContainer.addView(viewHolder.rootView);
        } else {
            ((ViewGroup) viewHolder.rootView.getParent()).removeView(viewHolder.rootView);
            contentContainer.addView(viewHolder.rootView);
        }
    }

    @Override
    public void bind(Context context, final CommonDialogBuilder dialog) {
        this.model = dialog;
        dialog.holder = this;
        // Styling runs first and also makes horizontalContainer visible on every bind.
        applyButtonStyle(context, dialog);
        updateTitle(context, dialog);
        // Only one of the two content paths runs: a custom holder hides the message view inside
        // addCustomView, and updateMessage is skipped.
        if (dialog.negativeListener == null) {
            updateMessage(dialog);
        } else {
            addCustomView(dialog, context);
        }
        updateButtons(context, dialog);
        // setOnClickListener replaces any earlier listener, so binding the same holder again does
        // not stack click handlers.
        setButtonListeners(context, dialog);

    }

    public final void setButtonListeners(Context context, final CommonDialogBuilder dialog) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button dismisses through dismissIfAllowed with true, while the
                // negative button uses dismissDialog. Both then call their callback method and
                // report the click to ASMProbeHelp.
                DialogWindowHelper.dismissIfAllowed(dialog, true);
                // dialog.callback is used without a null check, so it must be set before either
                // button can be clicked.
                dialog.callback.onFirst();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogWindowHelper.dismissDialog(dialog);
                dialog.callback.onSecond();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * When dialog.message is null or empty, the negative button and its divider are hidden and the
     * positive button gets the selector_btn_press_all_bottom background. Otherwise both buttons
     * show and message becomes the negative label. The positive label is always dialog.title.
     */
    public final void updateButtons(Context context, CommonDialogBuilder dialog) {
        if (TextUtils.isEmpty(dialog.message)) {
            negativeButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.selector_btn_press_all_bottom);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
            negativeButton.setText(dialog.message);
        }
        positiveButton.setText(dialog.title);
    }


    public final void applyButtonStyle(Context context, CommonDialogBuilder dialog) {
        // Both buttons take their text size from dialog.enterAnim; TextView.setTextSize(float)
        // reads the value as scaled pixels.
        negativeButton.setTextSize(dialog.enterAnim);
        positiveButton.setTextSize(dialog.enterAnim);
        // A color of 0 leaves the layout's color in place; any other value is resolved through
        // getColorSafe.
        if (dialog.positiveColor != 0) {
            positiveButton.setTextColor(DialogWindowHelper.getColorSafe(positiveButton.getContext(), dialog.positiveColor));
        }
        if (dialog.negativeColor != 0) {
            negativeButton.setTextColor(DialogWindowHelper.getColorSafe(positiveButton.getContext(), dialog.negativeColor));
        }
        horizontalContainer.setVisibility(View.VISIBLE);
    }

    /**
     * TextUtils.isEmpty is true for null and for "", and both hide the message. Color and size
     * (from fadeAnim) are applied only when text is shown.
     */
    public final void updateMessage(CommonDialogBuilder dialog) {
        if (TextUtils.isEmpty(dialog.contentText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(dialog.contentText);
            if (dialog.messageColor != 0) {
                messageView.setTextColor(DialogWindowHelper.getColorSafe(messageView.getContext(), dialog.messageColor));
            }
            messageView.setTextSize(dialog.fadeAnim);
        }
    }

    public final void updateTitle(Context context, CommonDialogBuilder dialog) {
        // The title text comes from positiveText and its size from exitAnim. A titleColor of 0
        // keeps the layout color.
        if (TextUtils.isEmpty(dialog.positiveText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dialog.positiveText);
            if (dialog.titleColor != 0) {
                titleView.setTextColor(DialogWindowHelper.getColorSafe(titleView.getContext(), dialog.titleColor));
            }
            titleView.setTextSize(dialog.exitAnim);
        }

        // The description only gets text and visibility here; its color and size stay as in the
        // layout.
        if (TextUtils.isEmpty(dialog.negativeText)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(dialog.negativeText);
        }
    }
}
