/*
 * Lists PermissionDataBean entries, each shown through a PermissionSetHolder inflated from
 * item_permission_set.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.permission.bean.PermissionDataBean;
import net.torrilor.view.BaseListAdapter;

public class PermissionSetAdapter extends BaseListAdapter<PermissionDataBean, PermissionSetHolder> {

    public PermissionSetAdapter(Context context, List<PermissionDataBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionSetHolder holder, int i) {
        // Only a null list is checked; a null entry is passed on, and PermissionSetHolder.bind
        // ignores it.
        if (mDatas != null){
            holder.bind(mDatas.get(i));
        }
    }

    @NonNull
    @Override
    public PermissionSetHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PermissionSetHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_permission_set, viewGroup, false));
    }
}
