/*
 * Shows a themed dialog listing text choices, one inflated row per string, and reports which row
 * was tapped. The constructor loads the layout and finds the row container, which populateItems
 * then fills. A tap closes the dialog, passes the row's index to the listener and reports the
 * click to the click tracker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class SelectDialog extends Dialog {
    public LinearLayout contentContainer;

    public SelectDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public SelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_select);

        contentContainer = findViewById(R.id.ll_container);

    }

    public void populateItems(List<String> alertContents, OnItemSelectListener listener) {
        // A null or empty list leaves the rows from any earlier call in place. Otherwise the old
        // rows are removed before rebuilding, so repeated calls do not stack rows.
        if (alertContents != null && alertContents.size() > 0) {
            contentContainer.removeAllViews();
            for (int i = 0; i < alertContents.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_select_item, null);
                TextView textView = view.findViewById(R.id.tv_content);
                textView.setText(alertContents.get(i));
                // The index is copied into a final local so each click handler reports its own row
                // position.
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the listener runs, and with a null listener a
                        // tap only closes it.
                        dismiss();
                        if (listener != null) {
                            listener.onItemSelect(finalI);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    }
                });
                contentContainer.addView(view);
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
