/*
 * Adapter for the student section list, where each HomeStudentBean's itemType chooses its card:
 * type 2 inflates the AI homework card, and any other type inflates the study list card. On each
 * bind it gives the adapter's current and previous page traces to holders that report analytics.
 * It also binds study list holders and passes their category clicks to the one external listener.
 * updateItemList swaps the list of the first type-3 entry and refreshes only that row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HomeStudentBean;
import net.torrilor.view.BaseListAdapter;

public class StudentAdapter extends BaseListAdapter<HomeStudentBean, RecyclerView.ViewHolder> {
    public PageTrace pageTrace;
    public PageTrace subPageTrace;
    public OnCategoryClickListener categoryClickListener;

    public StudentAdapter(Context context, List<HomeStudentBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // 检查数据列表是否为空
        if (this.mDatas == null || this.mDatas.isEmpty()) {
            // An empty or null data list yields -1, which onCreateViewHolder would treat as a
            // study list card.
            return -1;
        }
        return this.mDatas.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeStudentBean item = this.mDatas.get(position);

        // 添加空值检查
        if (item == null) {
            return;
        }

        // 设置 BI 上报所需的页面追踪信息
        if (holder instanceof BIReportViewHolder) {
            // Traces are set on every bind, so the holder reports with whatever setPageTrace and
            // setSubPageTrace last stored.
            BIReportViewHolder biReportViewHolder = (BIReportViewHolder) holder;
            biReportViewHolder.setCurrentTrace(pageTrace);
            biReportViewHolder.setPreviousTrace(subPageTrace);
        }

        // 绑定学习相关数据到对应的 ViewHolder
        if (holder instanceof StudentRvHolder) {
            StudentRvHolder studentHolder = (StudentRvHolder) holder;
            studentHolder.bind(item, position);

            // 为学习分类 ViewHolder 设置分类点击监听器
            studentHolder.setOnCategoryClickListener(new StudentRvHolder.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(String categoryId) {
                    // 透传给外部监听器
                    if (categoryClickListener != null) {
                        categoryClickListener.onCategoryClick(categoryId);
                    }
                }
            });

            // 如果是学习列表类型，重新应用选中状态
            if (item.itemType == 3) {
                // Only the type-3 study list card reapplies its selection after bind.
                studentHolder.reapplySelection();
            }
        }
    }

    /**
     * 通过循环遍历查找学习列表项的位置索引
     */
    public final int findStudentItemIndex() {
        // Returns the index of the first type-3 item, or -1 for a null list or when no item has
        // type 3.
        if (this.mDatas == null) {
            return -1;
        }

        for (int i = 0; i < this.mDatas.size(); i++) {
            if (this.mDatas.get(i).itemType == 3) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据不同的 itemType 创建不同的 ViewHolder
        if (viewType == 2) {
            // AI 作业卡片
            View view = LayoutInflater.from(mContext).inflate(R.layout.card_ai_homework, parent, false);
            return new StudentAiViewHolder(view);
        } else {
            // 学习列表卡片
            View view = LayoutInflater.from(mContext).inflate(R.layout.card_student_item, parent, false);
            return new StudentRvHolder(view);
        }
    }

    public void setPageTrace(PageTrace trace) {
        this.pageTrace = trace;
    }

    public void setSubPageTrace(PageTrace trace) {
        this.subPageTrace = trace;
    }

    /**
     * 更新学习列表项的数据并局部刷新
     *
     * @param list 新的学习列表数据
     */
    public void updateItemList(List<HomeItemV2> list) {
        // 更新数据集中的学习列表项
        if (this.mDatas != null) {
            // Only the first type-3 bean receives the new list, and the scan below finds that same
            // index, so only that row is refreshed. With no type-3 bean nothing changes and no
            // notify is sent.
            for (HomeStudentBean bean : this.mDatas) {
                if (bean.itemType == 3) {
                    bean.list = list;
                    break;
                }
            }

            // 刷新学习列表项
            int studentItemIndex = findStudentItemIndex();
            if (studentItemIndex >= 0) {
                notifyItemChanged(studentItemIndex);
            }
        }
    }

    /**
     * 设置分类点击回调
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    // 分类点击监听器接口
    public interface OnCategoryClickListener {
        void onCategoryClick(String categoryId);
    }
}
