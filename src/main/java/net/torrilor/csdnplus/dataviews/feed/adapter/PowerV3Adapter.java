/*
 * Lists college courses with PowerV3Holder. Each holder gets its course, its index and the source
 * string given at construction, and rows are spaced with a bottom margin.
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

public class PowerV3Adapter extends BaseListAdapter<CollegeCourseBean, PowerV3Holder> {

    public String source;

    public PowerV3Adapter(Context context, List<CollegeCourseBean> list, String source) {
        super(context, list);
        this.source = source;
    }


    @NonNull
    @Override
    public PowerV3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PowerV3Holder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_power_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PowerV3Holder holder, int position) {
        if (null != mDatas && mDatas.size() > 0) {
            // Any exception from binding or from setting the margin is printed, and the rest of
            // that row's binding is skipped, so one bad row does not stop the list.
            try {
                CollegeCourseBean item = mDatas.get(position);
                holder.bind(item, position);
                holder.setSource(source);

                // The last row gets no bottom margin and every other row gets 20. The holder
                // passes that value through DensityUtils4.dp2px.
                if (position == mDatas.size() - 1) {
                    holder.setBottomMargin(0);
                } else {
                    holder.setBottomMargin(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
