/*
 * Shows parent upload classes as a single-selection list. The row at selectedPosition is drawn
 * selected, and tapping another row moves the selection there and reports that row's
 * UploadClassBean. The selection is tracked by index only, starts at the first row, and each
 * change rebinds just the two rows involved.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UploadClassBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.UploadClassListener;

public class UploadClassParentAdapter extends BaseListAdapter<UploadClassBean, UploadClassParentAdapter.UploadClassParentHolder> {

    public UploadClassListener clickListener;

    /**
     * Index of the highlighted row. Starting at 0 highlights the first row before any tap, without
     * reporting it to the listener.
     */
    public int selectedPosition = 0;

    public UploadClassParentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UploadClassParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_class_parent, parent, false);
        return new UploadClassParentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadClassParentHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        UploadClassBean item = mDatas.get(position);
        holder.labelView.setText(item.label);

        // Both the label and its container get the selected state, so their drawables can both
        // show the highlight.
        holder.labelView.setSelected(position == selectedPosition);
        holder.containerLayout.setSelected(position == selectedPosition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected neither redraws anything nor notifies
                // the listener.
                if (selectedPosition == position) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                // The old index is saved before it is overwritten so both rows rebind. For
                // example, moving from row 0 to row 3 calls notifyItemChanged(0) and then
                // notifyItemChanged(3).
                int previous = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(previous);
                notifyItemChanged(selectedPosition);

                if (clickListener != null) {
                    clickListener.onClassSelected(item);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public class UploadClassParentHolder extends RecyclerView.ViewHolder {
        public LinearLayout containerLayout;
        public TextView labelView;

        public UploadClassParentHolder(@NonNull View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.ll_class_parent);
            labelView = itemView.findViewById(R.id.tv_class_parent);
        }
    }


    public void setClickListener(UploadClassListener clickListener) {
        this.clickListener = clickListener;
    }
}
