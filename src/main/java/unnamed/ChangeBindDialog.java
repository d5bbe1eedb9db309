/*
 * A two-action dialog built on BaseDialog. This class supplies the layout, the window size and the
 * view setup. Each of its two buttons calls the matching listener method if a listener is set,
 * then dismisses through dismissSafely and records the click, so a tap with no listener still
 * closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ChangeBindDialog extends BaseDialog {
    public TextView hintView;
    public TextView changeThirdView;
    public ChangeBindListener listener;
    public TextView unbindView;

    public interface ChangeBindListener {
        void onChangeClick();

        void onUnbindClick();
    }

    public ChangeBindDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_bind;
    }

    @Override
    public int getWindowHeight() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        return -2;
    }

    @Override
    public void initViews() {
        this.hintView = (TextView) findViewById(R.id.tv_bind_hint);
        this.changeThirdView = (TextView) findViewById(R.id.tv_change_third);
        this.unbindView = (TextView) findViewById(R.id.tv_unbind);
        this.changeThirdView.setOnClickListener(view -> {
            ChangeBindListener changeBindListener = this.listener;
            if (changeBindListener != null) {
                changeBindListener.onChangeClick();
            }
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        this.unbindView.setOnClickListener(view -> {
            ChangeBindListener changeBindListener = this.listener;
            if (changeBindListener != null) {
                changeBindListener.onUnbindClick();
            }
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    @Override
    public int getWindowWidth() {
        // The screen width less 72 dp. For example, on a 1080 px wide screen where dp2px(72) gives
        // 216, the dialog is 864 px wide.
        return DensityUtils4.getScreenWidth(this.context) - DensityUtils4.dp2px(72.0f);
    }

    /**
     * hintView is only assigned in initViews, so that must have run first.
     */
    public void setHintText(String str) {
        this.hintView.setText(str);
    }

    public void setListener(ChangeBindListener changeBindListener) {
        this.listener = changeBindListener;
    }
}
