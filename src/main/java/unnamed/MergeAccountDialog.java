/*
 * A fixed-width dialog offering two choices, merge the account or change the mobile number, plus a
 * close icon. initViews finds the three views and gives each a click handler that dismisses first,
 * then calls the matching listener method if one is set, then records the click with the tracking
 * helper. The handlers read the listener field at click time, so setListener works before or after
 * the views are set up.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;

public class MergeAccountDialog extends BaseDialog {

    public interface MergeAccountListener {
        public void onMergeAccount();
        public void onChangeMobile();
    }

    public RoundTextView changeMobileButton;
    public RoundTextView mergeAccountButton;
    public ImageView closeButton;
    public MergeAccountListener listener;

    public MergeAccountDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_merge_check;
    }

    @Override
    public int getWindowWidth() {
        // 295 dp converted to pixels, so the width keeps its physical size across screen densities
        // while the height wraps the content.
        return DensityUtils.dpToPx(295f);
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews() {
        changeMobileButton = (RoundTextView) findViewById(R.id.tv_change_mobile);
        mergeAccountButton = (RoundTextView) findViewById(R.id.tv_merge_account);
        closeButton = (ImageView) findViewById(R.id.iv_check_merge_close);

        // The close icon only dismisses and tracks; no listener method is called.
        closeButton.setOnClickListener((v)->{
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        changeMobileButton.setOnClickListener((v)->{
            dismissSafely();

            if (listener != null) {
                listener.onChangeMobile();
            }

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mergeAccountButton.setOnClickListener((v)->{
            dismissSafely();

            if (listener != null) {
                listener.onMergeAccount();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void setListener(MergeAccountListener listener) {
        this.listener = listener;
    }
}
