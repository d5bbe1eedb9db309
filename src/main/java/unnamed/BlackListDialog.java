/*
 * Bottom-sheet dialog with a block/unblock button and a cancel button. onInitView inflates the
 * layout and makes this dialog the click handler of both text views. onClick forwards the tap to
 * the optional ClickListener, then dismisses the dialog and records the click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class BlackListDialog extends BottomSheetDialog2 implements View.OnClickListener {
    public TextView cancelView;
    public TextView blackView;
    public ClickListener listener;

    public BlackListDialog(@NonNull Context context) {
        super(context);
    }

    public BlackListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onInitView() {
        this.setContentView(R.layout.view_black_menu_dig);
        this.blackView = (TextView) this.findViewById(R.id.tv_black);
        // The cancel id comes from a different R class than the block id, and onClick compares
        // against these same two ids.
        this.cancelView = (TextView) this.findViewById(com.taobao.weex.R.id.tv_cancel);
        this.blackView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    public ClickListener getListener() {
        return this.listener;
    }

    public void updateBlackText(boolean isBack) {
        // true shows the unblock label and false the block label. blackView stays null until
        // onInitView has run, so call this only after it.
        this.blackView.setText(isBack ? "取消拉黑" : "拉黑");
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.tv_black) {
            // Taps on any other view reach neither listener method but still dismiss the dialog.
            if (i == com.taobao.weex.R.id.tv_cancel && this.listener != null) {
                this.listener.onCancle();
            }
        } else if (this.listener != null) {
            this.listener.onBlackClick();
        }

        // Runs after whichever listener call applied, whether or not a listener is set.
        this.dismissSafely();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public interface ClickListener {
        void onBlackClick();

        void onCancle();
    }
}
