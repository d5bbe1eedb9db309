/*
 * RecyclerView adapter that inflates item_his_video rows and hands each HisVideoEntity from mDatas
 * to a HisVideoHolder, which does all binding and click handling.
 */
package net.torrilor.csdnplus.module.hisvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.hisvideo.entity.HisVideoEntity;
import net.torrilor.view.BaseListAdapter;

public class HisVideoAdapter extends BaseListAdapter<HisVideoEntity, HisVideoHolder> {

    public HisVideoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HisVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is cast to BaseActivity for the holder's event reporting and navigation, so the
        // adapter must be built with a BaseActivity.
        return new HisVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_his_video, parent, false), (BaseActivity) mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull HisVideoHolder holder, int position) {
        holder.bind(mDatas.get(position));
    }
}
