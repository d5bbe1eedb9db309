/*
 * Shows the guess-you-like filter row. bindFilters rebuilds one label view per category, and a tap
 * on the edit icon logs an event and notifies the listener. StudyContentAdapter sets itself as the
 * listener after each bind and forwards the tap outward.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.bean.StudyTitleBean;

import unnamed.LogReportUtils;

/**
 * 学习猜你喜欢过滤holder
 */
public class StudyGuessLikeFiltrateHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    //标签容器
    public LinearLayout filterLayout;
    //标签内容容器
    public LinearLayout filterContentLayout;

    //编辑图标
    public ImageView filterEditButton;

    /**
     * Null until setOnFilterClickListener runs; while null, taps only reach the probe tracker.
     */
    public OnFilterEditListener filterListener;

    public StudyGuessLikeFiltrateHolder(@NonNull View itemView) {
        super(itemView);
        filterLayout = itemView.findViewById(R.id.ll_filter);
        filterContentLayout = itemView.findViewById(R.id.ll_filter_content);
        filterEditButton = itemView.findViewById(R.id.iv_filter_edit);
        filterEditButton.setOnClickListener(this);
    }

    public void bindFilters(StudyTitleBean titleBean, int position) {
        // Old labels are removed first, so rebinding a recycled row does not stack them; a null or
        // empty category list leaves the row empty.
        filterContentLayout.removeAllViews();
        if (titleBean == null || titleBean.filterCategory == null || titleBean.filterCategory.isEmpty()) {
            return;
        }
        for (ColumnCategoryBean categoryBean : titleBean.filterCategory) {
            if (categoryBean != null) {
                // Inflated with no parent, so the label root's layout_ attributes are dropped and
                // addView gives it the container's default layout params. Null categories are
                // skipped.
                View filterView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_guess_like_filter, null);
                ((TextView) filterView.findViewById(R.id.tv_filter_title)).setText(categoryBean.categoryName);
                filterContentLayout.addView(filterView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent only when a listener is set; the probe tracking below runs
        // for every tap.
        if (filterListener != null) {
            LogReportUtils.uploadEvent("n_app_knowledge_interestedcolumnsift_click", null, null);
            filterListener.onFilterEditClick();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void setOnFilterClickListener(OnFilterEditListener listener) {
        filterListener = listener;
    }

    /**
     * Implemented by StudyContentAdapter, which passes the call on to its own listener.
     */
    public interface OnFilterEditListener {
        void onFilterEditClick();
    }
}
