/*
 * Shows the two charge choices in a bottom sheet and passes the pay type code of the chosen row to
 * the listener.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.common.dialog.bottom.BottomDialogItemEntity;

/**
 * The team charge choice: 付费 reports 1 and 免费 reports 2, the team pay types.
 */
public class ChargeTypeSelector {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public final Activity activity;
    /**
     * Must be set before any row is tapped, because the rows call it without a null check.
     */
    public OnItemClickListener listener;

    public ChargeTypeSelector(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<BottomDialogItemEntity> items = new ArrayList<>();
        // Rows are added paid first, so the paid choice is the top row of the sheet.
        items.add(new BottomDialogItemEntity("付费", true, 2, v -> listener.onItemClick(1)));
        items.add(new BottomDialogItemEntity("免费", true, 2, v -> listener.onItemClick(2)));
        BottomDialogUtils.show(activity, items);
    }
}
