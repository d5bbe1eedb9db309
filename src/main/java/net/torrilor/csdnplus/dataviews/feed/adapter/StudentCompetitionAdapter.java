/*
 * Turns a list of feed items into competition-style rows, picking one of three holders by each
 * item's extend.product_type. The traces, moduleId and fromSource are stored on the adapter and
 * handed to a holder only in onCreateViewHolder. Because of that, the setters must run before rows
 * are created: holders made earlier keep the values they were given. onBindViewHolder then
 * dispatches to each holder's bind by its class.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.view.BaseListAdapter;

public class StudentCompetitionAdapter extends BaseListAdapter<HomeItemV2, BIReportViewHolder> {

    /**
     * Passed to each holder's constructor and never pushed to holders that already exist.
     */
    public PageTrace primaryTrace, secondaryTrace;
    public String moduleId;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String fromSource;

    public StudentCompetitionAdapter(Context context, List<HomeItemV2> data) {
        super(context, data);
    }

    /**
     * These codes must match the branches in onCreateViewHolder; any other product_type gets 1000,
     * which gets an empty row there. A null item, extend or product_type throws here, before
     * onBindViewHolder's null check runs.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position).extend.product_type.equals("special_column")) {
            return 100;
        } else if (mDatas.get(position).extend.product_type.equals("blog")) {
            return 101;
        } else if (mDatas.get(position).extend.product_type.equals("download")) {
            return 102;
        }
        return 1000;
    }

    @Override
    public void onBindViewHolder(@NonNull BIReportViewHolder holder, int position) {
        HomeItemV2 item = mDatas.get(position);
        // The position is tagged before the null check, so even a row whose item is null carries
        // it.
        holder.itemView.setTag(position);
        if (item == null) return;
        // Dispatch goes by holder class, so the view type from getItemViewType decides which bind
        // runs. The fallback holder for type 1000 is bound to nothing.
        if (holder instanceof StudentColumnCompetitionItemHolder) {
            ((StudentColumnCompetitionItemHolder) holder).bind(item, position);
        } else if (holder instanceof StudentBlogCompetitionHolder) {
            ((StudentBlogCompetitionHolder) holder).bind(item, position);
        } else if (holder instanceof StudentDownCompetitionHolder) {
            ((StudentDownCompetitionHolder) holder).bind(item, position);
        }

    }

    @NonNull
    @Override
    public BIReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BIReportViewHolder holder = null;

        if (viewType == 100) {
            StudentColumnCompetitionItemHolder sholder = new StudentColumnCompetitionItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_column_competition, parent, false), primaryTrace, secondaryTrace);
            // Column and blog holders take the source through setPageSource; the download holder
            // below takes it through setFromSource.
            sholder.setPageSource(fromSource);
            sholder.setModuleId(moduleId);
            holder = sholder;
        } else if (viewType == 101) {
            StudentBlogCompetitionHolder sholder = new StudentBlogCompetitionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_blog_competition, parent, false), primaryTrace, secondaryTrace);
            sholder.setPageSource(fromSource);
            sholder.setModuleId(moduleId);
            holder = sholder;
        } else if (viewType == 102) {
            StudentDownCompetitionHolder sHolder = new StudentDownCompetitionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_down_competition, parent, false), primaryTrace, secondaryTrace);
            sHolder.setFromSource(fromSource);
            sHolder.setModuleId(moduleId);
            holder = sHolder;
        } else {
            // Rows of unknown type get a bare View that is created without the parent and without
            // inflating a layout.
            holder = new BIReportViewHolder(new View(mContext));
        }

        return holder;
    }

    public void setPrimaryTrace(PageTrace primaryTrace) {
        this.primaryTrace = primaryTrace;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setSecondaryTrace(PageTrace secondaryTrace) {
        this.secondaryTrace = secondaryTrace;
    }
}
