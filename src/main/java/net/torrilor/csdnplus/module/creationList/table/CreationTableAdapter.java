/*
 * Feeds CreationTableEntity rows to CreationTableHolder and keeps the two values those holders
 * share: whether to show titles only, and which entity type is selected. Each holder reads
 * selectedType while binding to decide its highlight. On a click, the holder writes selectedType
 * back and asks the adapter to redraw every row, so all rows whose type matches the new value
 * become highlighted.
 */
package net.torrilor.csdnplus.module.creationList.table;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;
import net.torrilor.view.BaseListAdapter;

public class CreationTableAdapter extends BaseListAdapter<CreationTableEntity, CreationTableHolder> {

    /**
     * Read only in onCreateViewHolder and copied into each holder there.
     */
    public boolean titleOnly = false;
    public String selectedType;
    public final CreationTableHolder.TableClickListener entityListener;

    public CreationTableAdapter(Context context, CreationTableHolder.TableClickListener listener) {
        super(context);
        entityListener = listener;
    }

    /**
     * 设置仅显示标题
     *
     * @param titleOnly 仅显示标题
     */
    public void setTitleOnly(boolean titleOnly) {
        // Holders already created keep the value they were built with, and nothing is refreshed
        // here, so the change only reaches holders created afterwards.
        this.titleOnly = titleOnly;
    }

    /**
     * 获取选中类型
     */
    public String getSelectedType() {
        return selectedType;
    }

    @NonNull
    @Override
    public CreationTableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CreationTableHolder.create(entityListener, mContext, titleOnly, parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull CreationTableHolder holder, int position) {
        // A null entry is skipped, so the recycled holder keeps whatever it showed before.
        if (mDatas.get(position) != null) {
            // The first and last flags come from comparing the position with 0 and size minus 1;
            // in a one-item list both are true.
            holder.bind(position == 0, position == mDatas.size() - 1, mDatas.get(position));
        }
    }

    /**
     * 设置选中类型
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }
}
