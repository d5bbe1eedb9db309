/*
 * Binds college home icon entries into CollegeIconHolder rows, passing each holder its bean and
 * its position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeIconBean;
import net.torrilor.view.BaseListAdapter;

public class CollegeIconAdapter extends BaseListAdapter<CollegeIconBean.IconsBean, CollegeIconHolder> {

    public CollegeIconAdapter(Context context, List<CollegeIconBean.IconsBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeIconHolder holder, int position) {
        // An empty or null list leaves the holder unbound.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // The position is passed along with the bean so the holder can use the item's index.
        holder.bind(mDatas.get(position), position);
    }

    @NonNull
    @Override
    public CollegeIconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollegeIconHolder(LayoutInflater.from(mContext).inflate(R.layout.item_v3_home_icon, parent, false));
    }
}
