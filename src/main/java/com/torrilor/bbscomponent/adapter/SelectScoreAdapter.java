/*
 * Lists score options as text rows and highlights the one at the stored selection index. Unlike
 * the first-level section list, the default background is white and the selected row takes the
 * section list's unselected colour.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.utils.CsdnLog;

import java.util.List;

/**
 * @Description:   选择分数
 */
public class SelectScoreAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mScore;
    /**
     * Defaults to 0, so the first score is highlighted before any selection; setSelectItem does
     * not notify the list, so callers refresh it themselves to show a change.
     */
    private int selected;
    public SelectScoreAdapter(Context context, List<String> score) {
        mContext = context;
        mScore = score;
    }

    @Override
    public int getCount() {
        return (null == mScore) ? 0 : mScore.size();
    }

    @Override
    public String getItem(int position) {
        // mScore is read without a null check; getCount returns 0 for a null list, so getView
        // never reaches this then.
        return mScore.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String data = getItem(position);
        Holder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.bbs_score_item_layout, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.setItemContent(holder, data, position, selected);

        return view;
    }

    public void setSelectItem(int selectItem) {
            selected=selectItem;
    }

    /**
     * 得到当前选中的item
     */
    public int getSelectItem() {
        return selected;
    }

    static class Holder {

        View mView;
        /**
         * Taken from the row view so the static holder can resolve colours without the adapter's
         * context.
         */
        Context mContext;
        private TextView tvscore;
        private int first_section_background_selectno;

        public Holder(View view) {
            mView = view;
            mContext=mView.getContext();
            tvscore = (TextView) mView.findViewById(R.id.tvscore);

        }
        /**
         *  动态设置item中的内容
         * @param holder
         */
        private void setItemContent(Holder holder,String data,int position,int selectno) {
            try {

                holder.tvscore.setText(data);
                // White is set first on every bind so a recycled row drops the highlight of the
                // position it showed before.
                holder.tvscore.setBackgroundColor(
                        mContext.getResources().getColor(R.color.bbs_white));

                if (position==selectno){
                    holder.tvscore.setBackgroundColor(
                            mContext.getResources().getColor(R.color.bbs_first_section_background_selectno));
                }

            } catch (Exception e) {
                CsdnLog.e("setItemContent",e.getMessage());
            }

        }

    }

}
