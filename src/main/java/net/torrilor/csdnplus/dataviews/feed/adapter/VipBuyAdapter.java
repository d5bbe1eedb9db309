/*
 * Turns a list of VipBuyBean items into rows inflated from item_vip_feed_buy. Creating a row only
 * inflates its view. Binding hands each item and its position to VipBuyHolder, which fills every
 * view itself.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VipBuyBean;
import net.torrilor.view.BaseListAdapter;

public class VipBuyAdapter extends BaseListAdapter<VipBuyBean, VipBuyHolder> {
    public VipBuyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VipBuyHolder holder, int position) {
        // Binding does nothing while the list is unset. The holder separately ignores null items.
        if(mDatas!=null){
            holder.bindBean(mDatas.get(position),position);
        }
    }

    @NonNull
    @Override
    public VipBuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipBuyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_feed_buy,parent,false));
    }
}
