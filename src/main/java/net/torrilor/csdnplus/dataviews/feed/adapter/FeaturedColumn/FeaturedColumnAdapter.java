/*
 * Adapter for a horizontal list of column items. It inflates one item layout per row, binds each
 * bean through FeaturedColumnItemHolder, and acts as the click listener for every row. At bind
 * time each row's position is stored as its view tag. On click, that tag is read back to find the
 * bean, log a click carrying the two page traces set by the owning card, and open the bean's
 * columnUrl.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.FeaturedColumn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.LogReportUtils;
import unnamed.ScreenUtils2;
import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.DimenUtils;

public class FeaturedColumnAdapter extends BaseListAdapter<StudyLimitDiscountItemBean, FeaturedColumnItemHolder> implements View.OnClickListener {

    /**
     * Page traces attached to click logs. Both stay null unless their setters are called, and in
     * that case null is passed to the logger.
     */
    public PageTrace currentTrace;
    public PageTrace refererTrace;

    public void setCurrentTrace(PageTrace currentTrace) {
        this.currentTrace = currentTrace;
    }

    public void setRefererTrace(PageTrace refererTrace) {
        this.refererTrace = refererTrace;
    }

    public FeaturedColumnAdapter(Context context, List<StudyLimitDiscountItemBean> mlist) {
        super(context, mlist);
    }

    @NonNull
    @Override
    public FeaturedColumnItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeaturedColumnItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_featured_column, parent, false));
    }

    // 打开专栏详情
    public final void openColumn(StudyLimitDiscountItemBean item) {
        // A null item or an empty columnUrl makes this a no-op. mContext must be an Activity for
        // the cast below to succeed.
        if (item != null && StringUtils2.isNotEmpty(item.columnUrl)) {
            DeepLinkRouter.openUrl((Activity) mContext, item.columnUrl, null);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the position set in onBindViewHolder. A missing tag or an out-of-range
            // index throws and is caught below, so that click is neither logged nor opened.
            int position = (int) v.getTag();
            StudyLimitDiscountItemBean item = mDatas.get(position);
            Map<String, Object> data = new HashMap<>();
            data.put("module_id", "精品专栏");
            data.put("content_id", item.columnId);
            LogReportUtils.uploadClick(item.columnUrl, "feed", data, currentTrace, refererTrace);
            openColumn(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the probe runs for every click, including one whose
        // handling failed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedColumnItemHolder holder, int position) {
        StudyLimitDiscountItemBean item = mDatas.get(position);
        if (item == null) {
            return;
        }
        holder.bind(item, position);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Each row's width is the screen width minus dp2px(48), so a row is narrower than the
        // screen. The layout params are changed in place rather than replaced.
        params.width = ScreenUtils2.getScreenWidth() - DimenUtils.dp2px(CSDNApp.csdnApp, 48.0F);
    }
}
