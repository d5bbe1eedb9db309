/*
 * Shows a list of week numbers as labels of the form 第N周 and reports the tapped week to an
 * optional listener. Each bound row stores its adapter position as the view tag. The adapter
 * itself handles the click and reads that tag back. The first three rows get extra top spacing.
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

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils;

public class BlinRankWeekAdapter extends BaseListAdapter<Integer, BlinRankWeekAdapter.WeekViewHolder> implements View.OnClickListener {

    /**
     * Optional; when null, taps are only tracked.
     */
    public OnWeekSelectListener weekListener;

    public BlinRankWeekAdapter(Context context, List<Integer> datas) {
        super(context, datas);
    }

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rank_week, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        // Null entries are skipped, so this bind gives them no text, spacing or click handling.
        if (mDatas.get(position) != null) {
            holder.weekView.setText("第" + String.valueOf(mDatas.get(position)) + "周");

            // Rows at positions 0, 1 and 2 get a 24dp top margin. Every other row is set back to 0
            // explicitly, because a recycled holder may still carry the 24dp margin.
            if (position < 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.weekView.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(24.0f);
                holder.weekView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.weekView.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(0.0f);
                holder.weekView.setLayoutParams(params);
            }

            // The tag is the position at bind time; onClick uses it to look up the week in mDatas.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (weekListener != null) {
            // The Integer entry is unboxed into the int parameter of onWeekSelected.
            weekListener.onWeekSelected(mDatas.get(position));
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.weekListener = listener;
    }

    public interface OnWeekSelectListener {
        void onWeekSelected(int week);
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {
        public TextView weekView;

        public WeekViewHolder(@NonNull View itemView) {
            super(itemView);
            weekView = itemView.findViewById(R.id.tv_week);
        }
    }
}
