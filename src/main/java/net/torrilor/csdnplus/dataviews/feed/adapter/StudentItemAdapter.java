/*
 * Turns a list of feed items into full-width student rows, choosing a column, blog or download
 * holder by each item's extend.product_type. The traces, moduleId and fromSource live on the
 * adapter and are copied into holders only when onCreateViewHolder creates them, so they must be
 * set before rows are made. On every bind, onBindViewHolder first resizes the row from the screen
 * width and rightMargin, then dispatches to the holder's own bind. Types it does not recognise get
 * an empty white row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.view.BaseListAdapter;

import unnamed.DimenUtils;
import unnamed.ScreenUtils2;

public class StudentItemAdapter extends BaseListAdapter<HomeItemV2, BIReportViewHolder> {

    public PageTrace primaryTrace, secondaryTrace;
    public String moduleId;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String fromSource;

    /**
     * In pixels. A value above zero switches rows to the narrower width in onBindViewHolder.
     */
    public int rightMargin = 0;

    public StudentItemAdapter(Context context, List<HomeItemV2> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes must match onCreateViewHolder; unknown types get 1000, for which
        // onCreateViewHolder makes an empty row.
        if (mDatas.get(position).extend.product_type.equals("special_column")) {
            return 100;
        } else if (mDatas.get(position).extend.product_type.equals("blog")) {
            return 101;
        } else if (mDatas.get(position).extend.product_type.equals("download")) {
            return 102;
        }
        return 1000;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    @Override
    public void onBindViewHolder(@NonNull BIReportViewHolder holder, int position) {
        HomeItemV2 item = mDatas.get(position);
        holder.itemView.setTag(position);
        // The width is recomputed on every bind because holders are reused and rightMargin may
        // have changed since the row was created.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if(lp instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)lp;
            // For example, on a 1080px screen where dip2px(48) returns 144, a row with a margin
            // gets 936px. With no margin it is the screen width minus 32dp.
            if(this.rightMargin > 0){
                layoutParams.width = ScreenUtils2.getScreenWidth()- DimenUtils.dip2px(CSDNApp.csdnApp.topActivity, 48);
            }else {
                layoutParams.width = ScreenUtils2.getScreenWidth()- DimenUtils.dip2px(CSDNApp.csdnApp.topActivity, 32);
            }
            // The margin is written even when it is zero, which clears any margin left over from
            // the layout.
            layoutParams.rightMargin = this.rightMargin;
            holder.itemView.setLayoutParams(layoutParams);
        }else {
            // Params that are not margin params get the screen width minus a 0dp offset, and no
            // margin is applied.
            lp.width = ScreenUtils2.getScreenWidth()- DimenUtils.dip2px(CSDNApp.csdnApp.topActivity, 0);
        }
        // The layout is adjusted before this check, so rows with a null item are still sized.
        if (item == null) return;
        // Dispatch goes by holder class, and the empty-row holder binds nothing.
        if (holder instanceof StudentColumnItemHolder) {
            ((StudentColumnItemHolder) holder).bind(item, position);
        } else if (holder instanceof StudentBlogHolder) {
            ((StudentBlogHolder) holder).bind(item, position);
        } else if (holder instanceof StudentDownHolder) {
            ((StudentDownHolder) holder).bind(item, position);
        }
    }

    @NonNull
    @Override
    public BIReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100) {
            StudentColumnItemHolder sholder = new StudentColumnItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_column, parent, false), primaryTrace, secondaryTrace);
            // The column and download holders take the source through setFromSource; the blog
            // holder takes it through setPageSource.
            sholder.setFromSource(this.fromSource);
            sholder.setModuleId(moduleId);
            return sholder;
        } else if (viewType == 101) {
            StudentBlogHolder sholder = new StudentBlogHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_blog, parent, false), primaryTrace, secondaryTrace);
            sholder.setPageSource(this.fromSource);
            sholder.setModuleId(moduleId);
            return sholder;
        } else if (viewType == 102) {
            StudentDownHolder sHolder = new StudentDownHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stu_down, parent, false), primaryTrace, secondaryTrace);
            sHolder.setFromSource(this.fromSource);
            sHolder.setModuleId(moduleId);
            return sHolder;
        }
        // Reached for view type 1000, which gets an empty row.
        return new BIReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_white_empty, parent, false));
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

    public void setRightMargin(int rightMargin) {
        // Takes pixels. Use setRightMarginDp to pass dp instead.
        this.rightMargin = rightMargin;
    }

    public void setRightMarginDp(int rightMargin) {
        // Converts dp to pixels using the app's top activity; for example, 16dp at density 3 would
        // store 48.
        this.rightMargin = DimenUtils.dip2px(CSDNApp.csdnApp.topActivity, rightMargin);
    }
}
