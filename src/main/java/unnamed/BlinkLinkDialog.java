/*
 * Shows a dialog pinned to the bottom of the screen where the user types a link and an optional
 * name, then checks the network and the link and posts the result as a UrlInfo on the default
 * EventBus. The constructor inflates the layout before wiring listeners, because bindListeners
 * reads the view fields that initViews assigns. showLinkWithElement opens the dialog prefilled and
 * stores an element value, which submit copies into the posted UrlInfo. Both the cancel button and
 * a successful add go through closeDialog, which hides the keyboard, dismisses the dialog and then
 * notifies the optional OnLinkAddedListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UrlInfo;
import net.torrilor.tools.network.NetworkUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述:添加链接对话框
 */
public class BlinkLinkDialog extends Dialog {
    public TextView addButton;
    public TextView cancelButton;
    public EditText linkContentInput;
    public EditText linkNameInput;
    public ImageView clearNameButton;
    public ImageView clearContentButton;
    /**
     * Set by showLinkWithElement (an empty string when opened via showLink) and attached to each
     * UrlInfo that submit posts.
     */
    public String element;
    /**
     * Optional. closeDialog notifies it after both a cancel and a successful add, so it cannot
     * tell the two apart.
     */
    public OnLinkAddedListener callback;
    public Context context;

    public BlinkLinkDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public BlinkLinkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * Must run before bindListeners, which uses the view fields assigned here. The window fills
     * the width, wraps its height and sits at the bottom edge. Back and outside touches close the
     * dialog through Dialog's own cancel path, not through closeDialog.
     */
    public final void initViews() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_post_blink_link_dialog, null, false);
        setContentView(dialogView);

        addButton = dialogView.findViewById(R.id.tv_post_blinklink_dialog_add);
        cancelButton = dialogView.findViewById(R.id.tv_post_blinklink_dialog_cancel);
        linkContentInput = dialogView.findViewById(R.id.et_link_content);
        linkNameInput = dialogView.findViewById(R.id.et_link_name);
        clearNameButton = dialogView.findViewById(R.id.iv_name_clear);
        clearContentButton = dialogView.findViewById(R.id.iv_clear);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Runs on every edit, including the setText calls from showLinkWithElement and from the
        // clear icon. Prefilled content therefore enables the add button at once, and an emptied
        // field disables it and hides the content clear icon.
        linkContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addButton.setEnabled(s != null && s.length() > 0);
                clearContentButton.setVisibility(s == null || s.length() <= 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Clearing through setText fires the watcher above, which then disables the add button and
        // hides this icon.
        clearContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkContentInput.setText("");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Only toggles the name clear icon; the name is optional and never affects the add button.
        linkNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearNameButton.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkNameInput.setText("");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void submit() {
        String link = linkContentInput.getText().toString();
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(context.getResources().getString(R.string.not_net_toast));
            return;
        } else if (!UrlUtil.isUrl(link)) {
            ToastUtils.show(context.getResources().getString(R.string.add_url_connect_false));
            return;
        } else if (!link.startsWith("http")) {
            link = "https://" + link;
        }
        if (StringUtils2.isEmpty(UrlUtil.parse(link))) {
            ToastUtils.show(context.getResources().getString(R.string.add_url_connect_false));
            return;
        }
        // An empty name field gives an empty string, not null, in the UrlInfo.
        String name = "";
        if (StringUtils.isNotEmpty(linkNameInput.getText().toString())) {
            name = linkNameInput.getText().toString();
        }
        UrlInfo urlInfo = new UrlInfo(name, link);
        urlInfo.setElement(element);
        // Subscribers get the link through EventBus, not through the callback; closeDialog runs
        // only after post returns.
        EventBus.getDefault().post(urlInfo);
        closeDialog();
    }

    public void setCallback(OnLinkAddedListener callback) {
        this.callback = callback;
    }

    /**
     * Hides the keyboard from the link field before dismissing, then calls the callback if one was
     * set.
     */
    public void closeDialog() {
        KeyboardUtils.hideSoftInput(linkContentInput);
        this.dismiss();
        if (this.callback != null) {
            callback.onLinkAdded();
        }
    }

    public void showLink(String name, String content) {
        showLinkWithElement(name, content, "");
    }

    /**
     * Shows the dialog before filling the fields. The setText calls trigger both watchers, so the
     * add button and the clear icons match the prefilled text. The element replaces any value left
     * from an earlier showing.
     */
    public void showLinkWithElement(String name, String content, String element) {
        this.show();
        this.element = element;
        this.linkContentInput.setText(content);
        this.linkNameInput.setText(name);
        KeyboardUtils.showSoftInput(linkContentInput);
    }


    public interface OnLinkAddedListener {
        void onLinkAdded();
    }
}
