/*
 * Adapter for a horizontal list of open-source project items, built the same way as the column
 * adapter. Each row is bound through PopularProjectItemHolder, tagged with its position, and
 * routed to this adapter's onClick. A click looks up the bean by that position and hands it to
 * openProject, which opens the URL and logs the click. The trace fields can be set, but the click
 * log here passes null for both traces.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.homepopularproject;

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
import net.torrilor.csdnplus.bean.SourceItemBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.LogReportUtils;
import unnamed.ScreenUtils2;
import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.DimenUtils;

public class PopularProjectAdapter extends BaseListAdapter<SourceItemBean, PopularProjectItemHolder> implements View.OnClickListener {

    public PageTrace currentTrace;
    public PageTrace refererTrace;

    public void setCurrentTrace(PageTrace currentTrace) {
        this.currentTrace = currentTrace;
    }

    public void setRefererTrace(PageTrace refererTrace) {
        this.refererTrace = refererTrace;
    }

    public PopularProjectAdapter(Context context, List<SourceItemBean> mlist) {
        super(context, mlist);
    }

    @NonNull
    @Override
    public PopularProjectItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopularProjectItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_popular_project, parent, false));
    }

    // 打开开源项目并上报点击
    public final void openProject(SourceItemBean bean) {
        // A null bean or an empty URL makes the click a no-op with no log. Otherwise the URL opens
        // first, and the click is then logged with the project title as content_id.
        if (bean != null && StringUtils2.isNotEmpty(bean.getUrl())) {
            DeepLinkRouter.openUrl((Activity) mContext, bean.getUrl(), null);
            Map<String, Object> data = new HashMap<>();
            data.put("module_id", "热门开源项目");
            data.put("content_id", bean.getTitle());
            LogReportUtils.uploadClick(bean.getUrl(), "feed", data, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing tag or a stale position throws here and is caught, which skips
            // openProject.
            int position = (int) v.getTag();
            // 打开单项开源项目
            openProject(mDatas.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularProjectItemHolder holder, int position) {
        SourceItemBean bean = mDatas.get(position);
        if (bean == null) {
            return;
        }
        holder.bind(bean, position);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Uses the same width rule as the column rows (screen width minus dp2px(48)), but converts
        // against the top activity rather than the application.
        params.width = ScreenUtils2.getScreenWidth() - DimenUtils.dp2px(CSDNApp.csdnApp.topActivity, 48.0F);
    }
}
