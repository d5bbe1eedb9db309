/*
 * Bottom sheet dialog holding a TextSizeView whose progress changes are relayed to a
 * TextSizeChangeListener, plus a cancel view that dismisses it. The constructor inflates the
 * layout, pins the window to the bottom at full width and wrap-content height, then wires both
 * listeners, so the views exist before bindListeners runs. Callers set the listener with
 * setTextSizeListener and open the sheet with showDialog, which shows it only when it is not
 * already showing and a context is held.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class TextSizeDialog extends Dialog implements View.OnClickListener , TextSizeView.OnProgressChangeListener {

    public Context context;
    public TextView cancelView;
    public TextSizeView seekBar;

    public TextSizeChangeListener listener;

    public TextSizeDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public TextSizeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
        bindListeners();
    }

    @Override
    public void onProgressChanged(int progress) {
        if (listener != null) {
            listener.onTextSizeChanged(progress);
        }
    }

    public final void initViews() {
        setContentView(R.layout.view_blog_text_size);
        cancelView = findViewById(R.id.tv_cancel);
        seekBar = findViewById(R.id.view_size_seek);
        getWindow().setGravity(Gravity.BOTTOM);
        // The attributes are changed and written back so the sheet spans the screen width and
        // sizes its height to the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(this);
        seekBar.setOnProgressChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clicked view is passed to ASMProbeHelp.trackViewOnClick below, but only the cancel
        // view can dismiss.
        if (v.getId() == R.id.tv_cancel) {
            if (context != null) {
                if (context instanceof Activity) {
                    // With an activity context, dismissing happens only while the activity is not
                    // finishing and the dialog is showing.
                    if (!((Activity) context).isFinishing() && isShowing()) {
                        dismiss();
                    }
                }else {
                    if (isShowing()){
                        dismiss();
                    }
                }
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void setTextSizeListener(TextSizeChangeListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!isShowing() && context != null) {
            show();
        }
    }

    public interface TextSizeChangeListener {
        void onTextSizeChanged(int progress);
    }
}
