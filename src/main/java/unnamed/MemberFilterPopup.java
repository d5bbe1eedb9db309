/*
 * Shows a one-row filter menu below an anchor view with four options, all, change, free and buy,
 * and reports the choice to a MemberFilterListener. Each option passes a flag triple with at most
 * one flag true, closes the window and records the click through ASMProbeHelp; any close, by tap
 * or outside touch, ends in listener.onDismiss.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * @Description: 针对用户筛选的弹框
 */
public class MemberFilterPopup {

    public Context context;

    /**
     * May be null; every callback checks it first.
     */
    public MemberFilterListener listener;

    /**
     * Holds only the window from the latest showPop call, which is the one dismissPopup closes.
     */
    public PopupWindow popupWindow;

    public MemberFilterPopup(Context context, MemberFilterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showPop(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_member_filter, null);
        TextView tvALL = contentView.findViewById(R.id.tv_all);
        TextView tvChange = contentView.findViewById(R.id.tv_change);
        TextView tvFree = contentView.findViewById(R.id.tv_free);
        TextView tbBuy = contentView.findViewById(R.id.tv_buy);
        // All clears every flag, while change, free and buy set the first, second and third flag
        // respectively.
        tvALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberFilterClick(false, false, false);
                }
                dismissPopup();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberFilterClick(true, false, false);
                }
                dismissPopup();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        tvFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberFilterClick(false, true, false);
                }
                dismissPopup();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        tbBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberFilterClick(false, false, true);
                }
                dismissPopup();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Width -1 is MATCH_PARENT and the height is 48 dp; the window drops below the anchor
        // shifted 8 dp right and 8 dp up.
        popupWindow = new PopupWindow(contentView, -1, DensityUtils.dpToPx(48.0F));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and back presses dismiss a focusable popup on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(view, (int) DensityConverter.dpToPx(8.0F), (int) DensityConverter.dpToPx(-8.0F));
        // Registered after showing, so the dismiss caused by each option's click also reaches
        // onDismiss.
        popupWindow.setOnDismissListener(() -> notifyDismiss());
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface MemberFilterListener {

        void onMemberFilterClick(boolean isChange, boolean isFree, boolean isBuy);

        void onDismiss();
    }

}
