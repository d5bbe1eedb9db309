/*
 * Feeds a list of MyOrderBean items into MyOrderHolder rows, creating each holder from
 * item_my_order and binding it from the bean at its position.
 */
package net.torrilor.csdnplus.module.myorderlive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.module.myorderlive.entity.MyOrderBean;
import net.torrilor.view.BaseListAdapter;

public class MyOrderAdapter extends BaseListAdapter<MyOrderBean, MyOrderHolder> {

    public MyOrderAdapter(Context ctx, List<MyOrderBean> datas) {
        super(ctx);
        // Keeps the given list object itself as the data rather than a separate list.
        mDatas = datas;
    }

    @Override
    @NonNull
    public MyOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MyOrderHolder.create(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrderHolder holder, int position) {
        // Empty lists and null entries are skipped, leaving the holder's views as they already
        // were.
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }
}
