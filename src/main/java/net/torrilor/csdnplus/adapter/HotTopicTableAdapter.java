/*
 * Lists hot-topic entries through BaseListAdapter's mDatas and context. Each row holder is given
 * the action listener and this adapter, and is told whether its row is first or last. selectedInfo
 * is a plain settable field for the chosen entry.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.adapter.holder.HotTopicTableHolder;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.view.BaseListAdapter;

public class HotTopicTableAdapter extends BaseListAdapter<ActiveInfoBean, HotTopicTableHolder> {

    public final HotTopicTableHolder.HotTopicActionListener actionListener;

    public ActiveInfoBean selectedInfo;

    public ActiveInfoBean getSelectedInfo() {
        return selectedInfo;
    }

    public void setSelectedInfo(ActiveInfoBean selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public HotTopicTableAdapter(Context mContext, HotTopicTableHolder.HotTopicActionListener actionListener) {
        super(mContext);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicTableHolder holder, int position) {
        if (mDatas.get(position) != null) {
            // Null entries are skipped. Otherwise the holder gets first/last flags, so a one-item
            // list marks its row as both first and last.
            holder.bindData(position == 0, position == mDatas.size() - 1, mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public HotTopicTableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the adapter itself gives each holder a way back to it, for example to reach the
        // selected entry.
        return HotTopicTableHolder.create(actionListener, mContext, parent, this);
    }
}
