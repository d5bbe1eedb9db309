/*
 * A modal tips dialog with a content text, a cancel button and a confirm button. Outside touches
 * do not cancel it. The views are looked up in onCreate, so setContent only works after the dialog
 * has been created, for example by show(). Before that, contentView is null. Button clicks go to
 * the listener set with setOnDialogClickListener, and neither button dismisses the dialog by
 * itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class TipsDialog2 extends Dialog {


    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;


    /**
     * The anonymous click handlers read the listener through this accessor at click time. The
     * listener can therefore be set or replaced after onCreate.
     */
    public static DialogClickListener getListener(TipsDialog2 tipsDialog) {
        return tipsDialog.listener;
    }


    public DialogClickListener listener;

    public void setContent(String content) {
        contentView.setText(content);
    }

    public interface DialogClickListener {
        void oncancelClick();

        void onConfirmClick();
    }

    public TipsDialog2(@NonNull Context context) {
        super(context, R.style.TipsDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog_layout);
        setCanceledOnTouchOutside(false);
        // The cancel id comes from the com.taobao.weex R class instead of the app's own R, so
        // tips_dialog_layout must contain a view with that id.
        cancelView = findViewById(com.taobao.weex.R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_ok);
        contentView = findViewById(R.id.content_tv);

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The null check lets the dialog be shown without a listener. Clicks are then only
                // tracked.
                if (getListener(TipsDialog2.this) != null) {
                    getListener(TipsDialog2.this).oncancelClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(TipsDialog2.this) != null) {
                    getListener(TipsDialog2.this).onConfirmClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
