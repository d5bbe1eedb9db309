/*
 * Binds column search hits to rows inflated from item_search_column and handles taps on those
 * rows. onBindViewHolder hands drawing to SearchColumnHolder.bind, stores the row position as the
 * item view's tag and registers this adapter as the one click listener. onClick reads the position
 * back from the tag, records tracking and click-report events, then opens the hit's URL.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SearchColumnAdapter extends BaseListAdapter<ElasticBlog.Hits, SearchColumnHolder> implements View.OnClickListener {


    public String searchKeyword;

    public SearchColumnAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchColumnHolder holder, int position) {
        holder.bind(mDatas.get(position), position);
        // The tag is the only link from a clicked view back to its row; onClick unboxes it with an
        // int cast.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any failure in lookup or navigation, such as a missing tag or a non-Activity context, is
        // caught and printed; the probe call after the try still runs.
        try {
            int position = (int) v.getTag();
            ElasticBlog.Hits hits = mDatas.get(position);
            if (hits != null && hits._source != null && StringUtils2.isNotEmpty(hits._source.url)) {
                AnalysisTrackingUtils.trackSearchResultClick("结果内容", position, "专栏");
                LogReportUtils.uploadClick(hits, searchKeyword, position);
                DeepLinkRouter.openUrl((Activity) v.getContext(), hits._source.url, null);
            } else {
                ToastUtils.show("跳转链接异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public SearchColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchColumnHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_column, parent, false));
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
