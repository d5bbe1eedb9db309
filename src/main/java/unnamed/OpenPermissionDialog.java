/*
 * Shows a fixed prompt dialog with a cancel button and a next button. Next calls the confirm
 * listener, if one is set, and then dismisses the dialog; cancel only dismisses it. Views, title
 * and message are set up during construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class OpenPermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * The delegated constructor builds the views before the listener is assigned here. This still
     * works because the listener is read only when next is clicked.
     */
    public OpenPermissionDialog(@NonNull Context context, OnConfirmListener onConfirmListener) {
        this(context, R.style.AffirmDialog);
        this.listener = onConfirmListener;
    }

    public OnConfirmListener getListener() {
        return listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener listener;
    public String title;
    public String message;

    public OpenPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public final void initViews() {
        setContentView(net.torrilor.csdnplus.R.layout.dialog_open_permissions);
        // The cancel and title IDs come from a different R class than the layout and the other
        // IDs. If the inflated layout lacks any of these views, findViewById returns null and the
        // calls below throw.
        TextView count = findViewById(cn.haorui.sdk.R.id.cancel);
        TextView next = findViewById(R.id.next);

        TextView describe = this.findViewById(R.id.tv_describe);
        TextView titleView = this.findViewById(cn.haorui.sdk.R.id.tv_title);

        title = "\u5f00\u542f\u529f\u80fd\u63d0\u793a";
        message = "\u9700\u8981\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u624b\u52a8\u5f00\u542f\u529f\u80fd\u6743\u9650\u540e\uff0c\u624d\u53ef\u66f4\u597d\u7684\u4f53\u9a8c\u4ea7\u54c1\u3002";
        titleView.setText(title);
        describe.setText(message);

        next.setOnClickListener(this);
        count.setOnClickListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == cn.haorui.sdk.R.id.cancel) {
            dismiss();
        } else if (id == R.id.next) {
            if (listener!=null){
                listener.onConfirm();
            }
            dismiss();
        }
        // This runs on every click, including clicks whose ID matches neither button.
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }


}
