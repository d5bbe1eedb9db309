/*
 * Shows a dialog where the user types one tag. The add button passes non-empty text to the
 * registered TagCallback and closes the dialog; the cancel and close buttons only close it. Views
 * are found and handlers bound in the constructor, so the dialog is ready before showSafely is
 * first called, and every button click is also reported to ASMProbeHelp.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class CustomTagDialog extends Dialog {


    /**
     * Both showSafely and dismissSafely do nothing while this is null, and dismissSafely reads it
     * to check the owning activity's state.
     */
    public Context context;
    /**
     * May stay null; the add button then closes the dialog without passing the tag on.
     */
    public TagCallback callback;

    public EditText tagEdit;
    public TextView cancelButton;
    public TextView addButton;
    public ImageView closeButton;

    public CustomTagDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public CustomTagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * 安全显示dialog
     */
    public void showSafely() {
        try {
            // Clearing the field on each show keeps text from an earlier use out of the new entry;
            // errors while showing are printed instead of thrown.
            if (context != null && !isShowing()) {
                tagEdit.setText("");
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全关闭dialog
     */
    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Dismiss is skipped while the owning activity is finishing or destroyed; a
                    // context that is not an activity is dismissed without this check.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView() {
        // The layout must be set before the findViewById calls, and the views must exist before
        // bindClicks attaches listeners to them.
        setContentView(net.torrilor.csdnplus.R.layout.dialog_upload_custom_tag);
        tagEdit = findViewById(net.torrilor.csdnplus.R.id.edit_tag);
        cancelButton = findViewById(net.torrilor.csdnplus.R.id.tv_tag_cancel);
        addButton = findViewById(net.torrilor.csdnplus.R.id.tv_tag_add);
        closeButton = findViewById(net.torrilor.csdnplus.R.id.img_tag_close);
        bindClicks();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog is 80 dp narrower than the screen, 40 dp per side; for example, if dp2px(80)
        // gives 240 px on a 1080 px wide screen, the dialog is 840 px wide.
        layoutParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(80.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public final void bindClicks() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null text skips both the callback and the toast but the click is still tracked;
                // empty text keeps the dialog open and prompts with a toast.
                if (tagEdit.getText() != null) {
                    if (StringUtils2.isNotEmpty(tagEdit.getText().toString())) {
                        String tag = tagEdit.getText().toString();
                        if (callback != null) {
                            callback.onTagAdded(tag);
                        }
                        dismissSafely();
                    } else {
                        ToastUtils.showText("请输入标签内容");
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public void setCallback(TagCallback callback) {
        this.callback = callback;
    }


    public interface TagCallback {
        void onTagAdded(String tag);
    }
}
