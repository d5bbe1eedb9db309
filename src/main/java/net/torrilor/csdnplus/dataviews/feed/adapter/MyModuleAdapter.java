/*
 * Feeds MyModuleConfigBean entries into one of two row views chosen by each entry's type.
 * getItemViewType maps type "history" to VIEW_TYPE_HISTORY and every other case to
 * VIEW_TYPE_NORMAL. onCreateViewHolder builds a MyHistoryModuleView or a MyNormalModelView to
 * match, and onBindViewHolder passes the entry to whichever view the holder wraps.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.dataviews.MyHistoryModuleView;
import net.torrilor.csdnplus.dataviews.MyNormalModelView;
import net.torrilor.view.BaseListAdapter;

/**
 * 我的模块主适配器
 */
public class MyModuleAdapter extends BaseListAdapter<MyModuleConfigBean, MyModuleAdapter.ModuleViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HISTORY = 1;
    /**
     * The one reusable history row view; onCreateViewHolder decides when it is replaced.
     */
    public MyHistoryModuleView historyView;
    /**
     * Set through setBean and read back through getBean; normal rows receive this adapter in
     * bindData.
     */
    public MyBean bean;

    public MyModuleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, a null entry and any type other than "history" all fall back to
        // VIEW_TYPE_NORMAL. The match uses equals, so it is exact and case-sensitive.
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(position) != null) {
            if ("history".equals(mDatas.get(position).getType())) {
                return VIEW_TYPE_HISTORY;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public MyBean getBean() {
        return bean;
    }

    public void setBean(MyBean bean) {
        this.bean = bean;
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One history view is created lazily and reused while it has no parent. Its state
        // therefore survives rebinds; a new one is created only when the current one is attached.
        if (viewType == VIEW_TYPE_HISTORY) {
            if (historyView == null || historyView.getParent() != null) {
                historyView = new MyHistoryModuleView(mContext);
            }
            return new ModuleViewHolder(historyView);
        } else {
            return new ModuleViewHolder(new MyNormalModelView(mContext));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        if (mDatas != null) {
            MyModuleConfigBean config = mDatas.get(position);
            View itemView = holder.itemView;
            // Dispatch goes by the wrapped view's class rather than by viewType. bindData also
            // receives this adapter, while setData receives only the config.
            if (itemView instanceof MyNormalModelView) {
                ((MyNormalModelView) itemView).bindData(config, this);
            } else if (itemView instanceof MyHistoryModuleView) {
                ((MyHistoryModuleView) itemView).setData(config);
            }
        }
    }

    /**
     * Holds only the module view; all binding is done by that view itself.
     */
    public class ModuleViewHolder extends RecyclerView.ViewHolder {


        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
