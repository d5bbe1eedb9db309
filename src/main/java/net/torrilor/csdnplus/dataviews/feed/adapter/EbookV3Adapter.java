/*
 * Adapter that shows college ebook courses in EbookV3Holder cells inflated from
 * item_college_v3_ebook. The module bean given at construction supplies the title and is handed to
 * each holder after the bind, and the holder uses it for click reporting.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.view.BaseListAdapter;

/**
 * v3电子书适配器
 */
public class EbookV3Adapter extends BaseListAdapter<CollegeCourseBean, EbookV3Holder> {

    public String title;
    public CollegeModelBean model;


    public EbookV3Adapter(Context context, List<CollegeCourseBean> mData, CollegeModelBean model) {
        super(context,mData);
        // With a null module, both model and title stay null.
        if (model != null) {
            this.model = model;
            title = model.title;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EbookV3Holder holder, int position) {
        // A null or empty list leaves the holder unbound.
        if (null == mDatas || mDatas.size() <= 0) {
            return;
        }
        holder.bind(mDatas.get(position), position);
        // Runs after bind; the holder ignores a null module and keeps any earlier one.
        holder.setModel(model);
    }

    @NonNull
    @Override
    public EbookV3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EbookV3Holder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_ebook, parent, false));
    }
}
