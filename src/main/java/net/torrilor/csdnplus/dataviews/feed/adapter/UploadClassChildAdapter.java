/*
 * Shows child upload classes as a list of labels and reports the tapped UploadClassBean to an
 * UploadClassListener. Unlike the parent adapter, it keeps no selection state, and every tap is
 * reported, including repeated taps on the same row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UploadClassBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.UploadClassListener;

public class UploadClassChildAdapter extends BaseListAdapter<UploadClassBean, UploadClassChildAdapter.UploadClassChildHolder> {

    /**
     * Read at tap time, so a listener set after binding still receives taps; while it is null,
     * taps are only recorded by the tracking call.
     */
    public UploadClassListener clickListener;

    public UploadClassChildAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UploadClassChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_class_child, parent, false);
        return new UploadClassChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadClassChildHolder holder, int position) {
        // Without a data list nothing is bound and the row keeps its old label.
        if (mDatas == null) {
            return;
        }
        UploadClassBean item = mDatas.get(position);
        holder.labelView.setText(item.label);

        // A new listener is set on each bind so it captures this position's bean rather than one
        // from an earlier use of the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClassSelected(item);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public class UploadClassChildHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public UploadClassChildHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_upload_class_child);
        }
    }


    public void setClickListener(UploadClassListener clickListener) {
        this.clickListener = clickListener;
    }
}
