/*
 * Shows relationship items as mention rows, inflating one item layout per row and passing each
 * holder the current search keyword so it can highlight names.
 */
package net.torrilor.csdnplus.module.blinkat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;
import net.torrilor.view.BaseListAdapter;

/**
 * at用户列表adapter
 */
public class BlinkAtUserAdapter extends BaseListAdapter<RelationshipItemBean, BlinkAtUserHolder> {

    /**
     * One keyword shared by every row; a null keyword is passed through to the holder as it is.
     */
    public String keyword;

    public BlinkAtUserAdapter(Context context, List<RelationshipItemBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull BlinkAtUserHolder holder, int position) {
        // Binding is skipped when the position is past the list or the item is null, which leaves
        // the row's old content in place.
        if (position >= mDatas.size()) {
            return;
        }
        RelationshipItemBean itemBean = mDatas.get(position);
        if (itemBean == null) {
            return;
        }
        holder.bind(mContext,this.keyword,itemBean);
    }

    @NonNull
    @Override
    public BlinkAtUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blink_at_user, parent, false);
        return new BlinkAtUserHolder(view);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
        // Re-binds all rows so the new keyword is highlighted throughout the list.
        this.notifyDataSetChanged();
    }
}
