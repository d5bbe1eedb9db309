/*
 * Lists report reasons as rows and marks the row at selectedPosition as selected. A click passes
 * the row's position to the ReportActivity listener but does not change the selection itself. The
 * highlight moves only when setSelectedPosition is called, and that call redraws every row.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ReportActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.apache.commons.lang3.StringUtils;

/**
 * 文件名：ReportReasonAdapter
 * 描  述：举报页面的适配器
 */
public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder> {

    private Context context;
    private String[] reasons;
    private ReportActivity.OnReasonClickListener listener;
    private int selectedPosition;

    public ReportReasonAdapter(Context context, String[] mList, ReportActivity.OnReasonClickListener listener, int selectPosition) {
        this.context = context;
        this.reasons = mList;
        // A null array is swapped for an empty one, so getItemCount returns 0 instead of
        // dereferencing null.
        if (mList == null) {
            reasons = new String[0];
        }
        this.listener = listener;
        selectedPosition = selectPosition;
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final ReasonViewHolder holder, final int position) {
        if (position >= reasons.length) {
            return;
        }
        String str = reasons[position];
        // A null or empty reason returns before the selection, text and click listener are set, so
        // the holder stays as it was last bound.
        if (StringUtils.isEmpty(str)) {
            return;
        }
        // Only an exact match is selected: with selectedPosition 2, just row 2 is; a value outside
        // 0..length-1 selects none.
        holder.itemView.setSelected(position == selectedPosition);
        ReasonViewHolder.getReasonText(holder).setText(str);
        // A new listener is made on each bind and captures the position as it was at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the callback for instrumentation. Any Throwable
                // from the second probe call is caught and ignored, so it cannot escape the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    /**
     * 设置选择位置，使其变色
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds all rows, so both the old and the new selection repaint.
        this.notifyDataSetChanged();
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_reason)
        private TextView reasonText;


        @ViewInject(R.id.iv_circle)
        private ImageView icon;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView by id; this must happen before
            // getReasonText reads reasonText.
            ViewUtils.inject(this, itemView);
        }

        public static TextView getReasonText(ReasonViewHolder holder) {
            return holder.reasonText;
        }
    }
}
