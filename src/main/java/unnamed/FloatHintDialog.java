/*
 * Dialog, not closable by touching outside, with two buttons. The open button calls
 * ExposureTracker.openFloatSetting and dismisses; the close button stores a preference not to show
 * this hint again, dismisses and notifies the registered listener. Size and layout come from the
 * BaseDialog overrides, and initViews binds both buttons; each click is also reported to
 * ASMProbeHelp last.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;

public class FloatHintDialog extends BaseDialog {

    public RoundTextView closeView;
    public RoundTextView openView;
    public OnFloatClickListener listener;

    public FloatHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getWindowWidth() {
        // Screen width minus 104 dp worth of pixels, while the height wraps the content.
        return DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(104.0F);
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isCancelableOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_float_hint;
    }

    @Override
    public void initViews() {

        closeView = (RoundTextView)findViewById(R.id.tv_float_close);
        openView = (RoundTextView)findViewById(R.id.tv_float_opoen);

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExposureTracker.openFloatSetting(context);
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setNoShowFloatHint(true);
                dismissSafely();
                // The listener is optional and fires only from the close button, after the dialog
                // is dismissed.
                if (listener != null) {
                    listener.onFloatClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnFloatClickListener(OnFloatClickListener listener) {
        this.listener = listener;
    }

    public interface OnFloatClickListener {
        void onFloatClick();
    }
}
