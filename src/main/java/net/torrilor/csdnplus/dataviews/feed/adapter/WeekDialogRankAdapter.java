/*
 * Shows weekly rank entries in a dialog list. RecyclerView's create and bind calls go to
 * createHolder and bindHolder. Each holder is inflated from item_blink_week_rank_dialog and
 * receives its entry together with its position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.WeekRankBean;

public class WeekDialogRankAdapter extends BaseListAdapter<WeekRankBean.RankListBean, WeekRankDialogHolder> {

    @Override
    public void onBindViewHolder(@NonNull WeekRankDialogHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public WeekRankDialogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public WeekDialogRankAdapter(Context context, List<WeekRankBean.RankListBean> list) {
        // The list passed here becomes BaseListAdapter's items, which bindHolder reads.
        super(context, list);
    }

    @NonNull
    public WeekRankDialogHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row.
        return new WeekRankDialogHolder(LayoutInflater.from(context).inflate(R.layout.item_blink_week_rank_dialog, parent, false));
    }

    public void bindHolder(@NonNull WeekRankDialogHolder holder, int position) {
        // A null items list skips binding, and the row keeps whatever it showed before.
        if (items != null) {
            // The adapter position is passed along with the entry to bindData.
            holder.bindData(items.get(position), position);
        }
    }
}
