/*
 * Lists PermissionModBean entries, each shown through a PermissionModHolder inflated from
 * item_permission_mod.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.permission.bean.PermissionModBean;
import net.torrilor.view.BaseListAdapter;

public class PermissionModAdapter extends BaseListAdapter<PermissionModBean, PermissionModHolder> {

    public PermissionModAdapter(Context context, List<PermissionModBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionModHolder holder, int i) {
        // Only a null list is checked; a null entry is passed on, and PermissionModHolder.bind
        // ignores it.
        if (mDatas != null){
            holder.bind(mDatas.get(i));
        }
    }

    @NonNull
    @Override
    public PermissionModHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PermissionModHolder(LayoutInflater.from(mContext).inflate(R.layout.item_permission_mod, viewGroup, false));
    }
}
