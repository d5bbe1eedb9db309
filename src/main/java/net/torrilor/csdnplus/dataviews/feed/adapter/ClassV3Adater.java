/*
 * Adapter for course items that inflates item_college_v3_class for every row and hands all binding
 * to ClassV3Holder.bind with the item and its position.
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

public class ClassV3Adater extends BaseListAdapter<CollegeCourseBean, ClassV3Holder> {

	public ClassV3Adater(Context context, List<CollegeCourseBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public void onBindViewHolder(@NonNull ClassV3Holder holder, int position) {
		// An empty or missing list leaves the holder unbound.
		if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // Any exception from binding is printed and swallowed, so one bad item does not crash the
        // list.
        try {
            holder.bind(mDatas.get(position), position);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@NonNull
	@Override
	public ClassV3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ClassV3Holder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_class, parent, false));
	}
}
