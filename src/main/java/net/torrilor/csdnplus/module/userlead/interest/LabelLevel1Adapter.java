/*
 * Supplies first-level labels to a RecyclerView, one row per LabelV2Bean, each showing its name. A
 * row's look depends on the bean's select flag and the app's day mode, which gives four colour
 * pairs. Selected rows are bold and marked selected. Taps reach the click listener as the row's
 * position, and the caller is left to change select flags and refresh.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.userlead.interest.model.LabelV2Bean;
import net.torrilor.roundview.RoundRelativeLayout;

/**
 * 级别1标签adapter
 */
public class LabelLevel1Adapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener itemClickListener;
    /**
     * Replaced as a whole by setItems. Null means there are no rows.
     */
    public ArrayList<LabelV2Bean> items;

    public LabelLevel1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if (items != null) return items.size();
        return 0;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LabelLevel1Adapter.MyHolder holder = (LabelLevel1Adapter.MyHolder) viewHolder;
        holder.tv.setText(items.get(position).getName());
        // A new listener is set on each bind, and it reports the position this row was bound with.
        holder.rr_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap is only tracked.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Example: a selected row in night mode gets text color_E8E8F0 on color_1C1C28, and an
        // unselected row in day mode gets color_555570 on color_FAFAFC.
        if (items.get(position).isSelect()) {
            //设置选中状态
            if (!CSDNApp.isDayMode) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_E8E8F0));
                holder.rr_background.setBackgroundColor(context.getResources().getColor(R.color.color_1C1C28));
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_1C1C28));
                holder.rr_background.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Both views get the selected state here, and the else branch clears both. A recycled
            // row therefore never keeps the state of its previous item.
            holder.tv.setSelected(true);
            holder.rr_background.setSelected(true);
        } else {
            //设置默认状态
            if (!CSDNApp.isDayMode) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_CCCCD8));
                holder.rr_background.setBackgroundColor(context.getResources().getColor(R.color.color_33333D));
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_555570));
                holder.rr_background.setBackgroundColor(context.getResources().getColor(R.color.color_FAFAFC));
            }
            holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.rr_background.setSelected(false);
            holder.tv.setSelected(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout params on the row's root are not resolved against
        // the list.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_trade_lead2, null);
        LabelLevel1Adapter.MyHolder labelAdapter = new LabelLevel1Adapter.MyHolder(view);
        return labelAdapter;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for rows to redraw.
     */
    public void setItems(ArrayList<LabelV2Bean> items) {
        this.items = items;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rr_background)
        RoundRelativeLayout rr_background;
        @BindView(R.id.tv)
        TextView tv;

        /**
         * Binds the two row views by id while the holder is being built.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of the tapped row as it was when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
