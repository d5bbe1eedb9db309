/*
 * Backs the second-level section list, showing the name of each child forum in a row that reuses
 * the first-level item layout; rows are recycled through a Holder kept in the view's tag.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.GetForumsTree;

import java.util.List;

/**
 * 滑动模块的二级列表
 */
public class SecondSectionAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetForumsTree.ChildForums> mChildForums;
    private int pos=0;
    public SecondSectionAdapter(Context context, List<GetForumsTree.ChildForums> mChildForums) {
        mContext = context;
        this.mChildForums = mChildForums;
    }

    @Override
    public int getCount() {
        return (null == mChildForums) ? 0 : mChildForums.size();
    }

    @Override
    public GetForumsTree.ChildForums getItem(int position) {
        // Positions outside the list, or a null list, give null rather than throwing.
        if (null != mChildForums && position < mChildForums.size()) {
            return mChildForums.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
       GetForumsTree.ChildForums data=getItem(position);
        Holder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.bbs_first_section_item_layout, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
         // Only the name is bound; the row background is not set here, so rows keep the layout's
         // background.
         holder.section.setText(data.getName());
        return view;
    }

    /**
     * 设置选中的item
     */
    public void setSelectItem(int selectItem) {
        pos = selectItem;
    }

    /**
     * Static holder caching the name text view and its container from one inflated row.
     */
    static class Holder {

        View mView;
        private TextView section;
        private LinearLayout llsection;

        public Holder(View view) {
            mView = view;
            section = (TextView) mView.findViewById(R.id.section);
            llsection = (LinearLayout) mView.findViewById(R.id.llsection);

        }

    }

}
