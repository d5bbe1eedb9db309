/*
 * Shows at most three ebook columns (EpubColumn) as icon-and-name entries inflated from
 * item_epub_home_type. Every tap is tracked by column name. The entry at index 2 always opens
 * CategoryEpubActivity as the "more" entry, whatever its own data. Entries at index 0 and 1 open
 * ColumnEpubListActivity with that column's name and id.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CategoryEpubActivity;
import net.torrilor.csdnplus.activity.ColumnEpubListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.epub.EpubColumn;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader;

public class EpubHomeTypeAdapter extends BaseListAdapter<EpubColumn, EpubHomeTypeAdapter.CategoryViewHolder> {
    public EpubHomeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.size() <= 0) return 0;
        // The count is capped at three. For example, 5 columns show 3 entries, while 2 columns
        // show 2, with no "more" entry at index 2.
        return Math.min(mDatas.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Skips a position outside the list or a null column, leaving the row as it was.
        if (mDatas == null || mDatas.size() <= position || mDatas.get(position) == null) return;
        EpubColumn bean = mDatas.get(position);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), bean.icon, CategoryViewHolder.getIconView(holder));
        // A null or empty column name is shown as an empty string.
        CategoryViewHolder.getNameView(holder).setText(TextUtils.isEmpty(bean.columnName) ? "" : bean.columnName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackEbookClick(TextUtils.isEmpty(bean.columnName) ? "" : bean.columnName);
                // The position is the one captured at bind time, so only the third shown entry
                // leads to the category page.
                if (position == 2) { // 更多跳转
                    Intent intent = new Intent(mContext, CategoryEpubActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ColumnEpubListActivity.class);
                    intent.putExtra("title", bean.columnName);
                    // The numeric id is sent as a string extra.
                    intent.putExtra("id", bean.id + "");
                    mContext.startActivity(intent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epub_home_type, parent, false));
    }

    /**
     * Static nested holder that keeps references to the icon and name views, reached through the
     * static accessors.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv);
            nameView = itemView.findViewById(R.id.tv);
        }

        public static ImageView getIconView(CategoryViewHolder h) {
            return h.iconView;
        }

        public static TextView getNameView(CategoryViewHolder h) {
            return h.nameView;
        }
    }
}
