/*
 * Gives each college home module a view type, chosen from its type string and then its
 * display_type or function_type string. Every view type inflates the same module layout, and
 * onBindViewHolder fills in nothing. The view type is passed into each holder, which gives the
 * nested list a vertical LinearLayoutManager unless the type is FUNCTION_4 or FUNCTION_5.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.view.BaseListAdapter;

/**
 * 学院模块
 */
public class CollegeHomeAdapter extends BaseListAdapter<CollegeModelBean, CollegeHomeAdapter.ModelViewHolder> {

    //无
    public static final int TYPE_NONE = -1;
    //默认状态
    public static final int TYPE_DEFAULT = 1000;
    /**
     * DISPLAY types belong to module type "1" and FUNCTION types to module type "2". FUNCTION_3 is
     * 1005 and FUNCTION_2 is 1006, so compare against the constants rather than doing arithmetic
     * on the values.
     */
    public static final int TYPE_DISPLAY_1 = 1001;
    public static final int TYPE_DISPLAY_2 = 1002;
    public static final int TYPE_DISPLAY_3 = 1003;
    public static final int TYPE_FUNCTION_1 = 1004;
    public static final int TYPE_FUNCTION_3 = 1005;
    public static final int TYPE_FUNCTION_2 = 1006;
    public static final int TYPE_FUNCTION_4 = 1007;
    public static final int TYPE_FUNCTION_5 = 1008;


    public CollegeHomeAdapter(Context context, List<CollegeModelBean> models) {
        super(context, models);
    }

    @Override
    public int getItemViewType(int position) {

        // With no data every position reports TYPE_NONE.
        if (mDatas == null || mDatas.size() <= 0) {
            return TYPE_NONE;
        }
        CollegeModelBean modelBean = mDatas.get(position);
        // Comparisons use "1".equals(...), so null fields fall through to TYPE_DEFAULT. Example:
        // type "2" with function_type "3" returns 1005, while type "1" with display_type "4"
        // returns 1000.
        if ("1".equals(modelBean.type)) {
            if ("1".equals(modelBean.display_type)) {
                return TYPE_DISPLAY_1;
            } else if ("2".equals(modelBean.display_type)) {
                return TYPE_DISPLAY_2;
            } else if ("3".equals(modelBean.display_type)) {
                return TYPE_DISPLAY_3;
            }
        } else if ("2".equals(modelBean.type)) {
            if ("1".equals(modelBean.function_type)) {
                return TYPE_FUNCTION_1;
            } else if ("2".equals(modelBean.function_type)) {
                return TYPE_FUNCTION_2;
            } else if ("3".equals(modelBean.function_type)) {
                return TYPE_FUNCTION_3;
            } else if ("4".equals(modelBean.function_type)) {
                return TYPE_FUNCTION_4;
            } else if ("5".equals(modelBean.function_type)) {
                return TYPE_FUNCTION_5;
            }
        }
        return TYPE_DEFAULT;
    }


    @Override
    public void onBindViewHolder(@NonNull ModelViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public ModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is handed to the holder so that it can choose whether to set a layout
        // manager.
        ModelViewHolder viewHolder = new ModelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_model, parent, false), viewType);
        return viewHolder;
    }

    public class ModelViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView recyclerView;
        public LinearLayout moreLayout;

        public ModelViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_model_title);
            moreLayout = itemView.findViewById(R.id.ll_model_more);
            recyclerView = itemView.findViewById(R.id.recycle_model);
            // For FUNCTION_4 and FUNCTION_5 the nested RecyclerView is given no layout manager
            // here.
            if(viewType != TYPE_FUNCTION_4 && viewType != TYPE_FUNCTION_5){
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

}
