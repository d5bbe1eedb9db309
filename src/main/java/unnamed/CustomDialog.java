/*
 * Builds a centered dialog from a fluent DialogBuilder whose values are read when the dialog is
 * created and started. onCreate inflates the layout and applies the message, button texts, click
 * listeners, single-button mode and an optional custom view; onStart sizes the window before it
 * appears. The dialog keeps the builder itself, so builder changes made before the first show are
 * still applied.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.R;

public class CustomDialog extends Dialog {

    /**
     * Shared with the builder that created it, not copied; every setting is read from here in
     * onCreate and onStart.
     */
    public DialogBuilder builder;

    public CustomDialog(DialogBuilder builder) {
        super(builder.context, R.style.custom_dialog);
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openplatform_open_custom_dialog);
        // An empty or null message leaves the layout's own text in place; the same holds for both
        // button labels.
        if (!TextUtils.isEmpty(builder.message)) {
            ((TextView) findViewById(R.id.content_tv)).setText(builder.message);
        }
        TextView confirmTv = (TextView) findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            confirmTv.setText(builder.positiveText);
        }
        // Clicks pass 1 for confirm and 0 for cancel as the which argument, not the framework's
        // BUTTON_ constants, and do not dismiss the dialog, so the listener must do that; without
        // a listener no click handler is set here.
        if (builder.positiveListener != null) {
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.positiveListener.onClick(CustomDialog.this, 1);
                }
            });
        }
        TextView cancelTv = (TextView) findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(builder.negativeText)) {
            cancelTv.setText(builder.negativeText);
        }
        if (builder.negativeListener != null) {
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.negativeListener.onClick(CustomDialog.this, 0);
                }
            });
        }
        // Single-button mode hides the cancel button and the vertical divider, leaving only
        // confirm.
        if (builder.singleButton) {
            findViewById(R.id.vertical_divide).setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
        }
        // A custom view fills the content frame and hides the message text, so a message set
        // alongside it is not visible.
        if (builder.customView != null) {
            FrameLayout contentFl = (FrameLayout) findViewById(R.id.content_fl);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentFl.addView(builder.customView, params);
            contentFl.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.content_tv)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Attributes are changed in place before super.onStart; a contentHeight of 0 or less, the
        // builder default, gives WRAP_CONTENT, 400 gives a fixed 400-pixel height, and width
        // always wraps.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (null != attributes) {
                if (builder.contentHeight > 0) {
                    attributes.height = builder.contentHeight;
                } else {
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
        }
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Every setter returns this for chaining, and build wraps this same builder instance, so one
     * builder should not back two dialogs that need different settings.
     */
    public static class DialogBuilder {
        public Context context;
        public String message;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public String positiveText;
        public String negativeText;
        public boolean singleButton = false;
        public View customView;
        /**
         * Window height in pixels; the default 0 means wrap content.
         */
        public int contentHeight;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public DialogBuilder setContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public DialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public DialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public DialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(this);
            return dialog;
        }
    }
}
