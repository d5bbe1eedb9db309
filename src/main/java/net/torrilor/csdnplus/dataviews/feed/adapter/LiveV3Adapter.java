/*
 * Binds a list of course items into item_college_v3_live rows. Each holder receives its item, its
 * position and the adapter's source string.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.view.BaseListAdapter;

public class LiveV3Adapter extends BaseListAdapter<CollegeCourseBean, LiveV3Holder> {
    /**
     * Source label passed to every holder on bind. It is fixed when the adapter is constructed.
     */
    public String source;


    public LiveV3Adapter(Context mContext, List<CollegeCourseBean> mDatas, String source) {
        super(mContext, mDatas);
        this.source = source;
    }


    @Override
    public void onBindViewHolder(@NonNull LiveV3Holder holder, int position) {
        // Nothing is bound when the list is null or empty.
        if (mDatas != null && mDatas.size() > 0) {
            try {
                holder.bind(mDatas.get(position), position);
                holder.setSource(source);
                // Only the last item gets a 16dp right margin. Other positions are reset to 0
                // because holders are reused; with 5 items, only position 4 gets 16dp.
                if (position == mDatas.size() - 1) {
                    holder.setRightMargin(16);
                } else {
                    holder.setRightMargin(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public LiveV3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveV3Holder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_live, parent, false));
    }
}
