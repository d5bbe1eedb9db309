/*
 * Binds a list of CreationListEntity items to CreationFeedHolder rows inflated from
 * item_creation_feed. The values given to the setters (page name, tracking source, divider flag,
 * column detail, refresh listener) are stored on the adapter and pushed into each holder on every
 * bind, so a change only reaches rows bound after it. When a column detail is set, the holder
 * binds the item against it; otherwise it binds the item alone. Each holder also gets an item
 * listener that removes its row by position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.column.model.ColumnDetailResponse;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.view.BaseListAdapter;

/**
 * 专栏文章适配器
 */
public class CreationFeedAdapter extends BaseListAdapter<CreationListEntity, CreationFeedHolder> {
    public CreationFeedHolder.RefreshListener clickListener;
    public String pageName = "";
    public String sourceTag;
    public ColumnDetailResponse columnDetail;
    public boolean showDivider = false;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setColumnDetail(ColumnDetailResponse columnDetail) {
        this.columnDetail = columnDetail;
    }

    public void setClickListener(CreationFeedHolder.RefreshListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    public CreationFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull CreationFeedHolder holder, int position) {
        // A null list or a null entry skips the bind entirely, so a recycled holder keeps whatever
        // it showed before.
        if (null == mDatas || null == mDatas.get(position)) {
            return;
        }
        final int pos = position;
        final CreationListEntity item = mDatas.get(pos);
        holder.setListType(pageName);
        holder.setTrackingSource(sourceTag);

        // The divider flag is passed on as the holder's hide-actions setting.
        holder.setHideActions(showDivider);

        if (columnDetail != null) {
            holder.bind(item, columnDetail);
        } else {
            holder.bindData(item);
        }

        holder.setRefreshListener(clickListener);

        // The position is captured when the row is bound, so the removed index is the one this row
        // had at its last bind.
        holder.setItemListener(creationListEntity -> removeItem(pos, creationListEntity));
    }

    /**
     * The entity is ignored; removal goes by index only through removeData.
     */
    private void removeItem(int pos, CreationListEntity entity) {
        removeData(pos);
    }

    @NonNull
    @Override
    public CreationFeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreationFeedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_creation_feed, parent, false));
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


}
