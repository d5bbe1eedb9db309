/*
 * Shows one e-book search result in a row and opens the e-book reader when the row is tapped. Two
 * bind paths, bindHits for ElasticBlog hits and bindSearchAll for SearchAll items, fill the same
 * cover, title, description, author and time views. Each also attaches click-report tags and
 * installs a click listener. Both listeners report the click, parse the item id as a long and go
 * through openEpubSafely to startEpubActivity. That method falls back to an ebookId query
 * parameter of the URL when the id is not positive, and launches EpubActivity only for a positive
 * id.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundImageView;

import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils2;

/**
 * 电子书搜索结果holder
 */
public class SearchEpubItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.riv_image)
    RoundImageView rivImage;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_creattime)
    TextView tv_creattime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Taken from the item view's context in the constructor, so the row must be inflated with an
     * Activity context or construction fails with a ClassCastException.
     */
    public Activity activity;

    public SearchEpubItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = (Activity) itemView.getContext();
    }

    public void bindHits(final ElasticBlog.Hits hits, final String keyword, final int position) {
        // A null hit or a null source returns before any view or listener is set.
        if (hits == null) return;
        final ElasticBlog.Hits.Source source = hits._source;
        if (source == null) return;
        ImageLoader2.getInstance().load(activity, source.getPic(), rivImage);

        if (TextUtils.isEmpty(source.getFirstChapterName())) {
            tvTitle.setText("");
        } else {
            SearchHighlighter.highlightEmTags(tvTitle, source.getFirstChapterName());
        }

        String description = source.getDescription();
        if (TextUtils.isEmpty(description)) {
            tvDesc.setText("");
        } else {
            SearchHighlighter.highlightEmTags(tvDesc, description);
        }


        // Both text views are cleared first, so a recycled row keeps no old author or time when
        // the new item lacks them.
        tvChapter.setText("");
        tv_creattime.setText("");
        if (!TextUtils.isEmpty(source.user_name)) {
            tvChapter.setText(source.user_name);
        }
        if (!TextUtils.isEmpty(source.compareTimeNow)) {
            tv_creattime.setText(source.compareTimeNow);
        }else{
            tv_creattime.setText("");
        }
        // The same parameter map and "search" tracking code go on both the item view and the cover
        // image.
        final Map<String, Object> params = LogReportUtils.getSearchClickMap(position, keyword, source.getOps_request_misc(), source.getRequest_id(), source.getBiz_id(), source.report_data);
        itemView.setTag(R.id.all_click_params, params);
        rivImage.setTag(R.id.all_click_params, params);
        itemView.setTag(R.id.all_click_trackingCode, "search");
        rivImage.setTag(R.id.all_click_trackingCode, "search");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReportUtils.uploadClick(hits, keyword, position);
                // A non-numeric or null id leaves 0, which startEpubActivity treats as missing and
                // replaces with the URL's ebookId parameter when there is one.
                long ebookId = 0;
                try {
                    ebookId = Long.parseLong(source.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openEpub(SearchEpubItemHolder.this, ebookId, source.getFirstChapterId(), source.getUrl(), keyword, source.report_data, position);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    /**
     * 使用SearchAll数据绑定方法
     */
    public void bindSearchAll(SearchAll searchAll, String keyword, int position) {
        if (searchAll == null) return;

        ImageLoader2.getInstance().load(activity, searchAll.pic, rivImage);

        if (TextUtils.isEmpty(searchAll.firstChapterName)) {
            tvTitle.setText("");
        } else {
            SearchHighlighter.highlightEmTags(tvTitle, searchAll.firstChapterName);
        }

        String description = searchAll.getDescription();
        if (TextUtils.isEmpty(description)) {
            tvDesc.setText("");
        } else {
            SearchHighlighter.highlightEmTags(tvDesc, description);
        }


        tvChapter.setText("");
        tv_creattime.setText("");
        if (!TextUtils.isEmpty(searchAll.author)) {
            tvChapter.setText(searchAll.author);
        }
        // Only the part before the first space is shown, such as the date of a date-time value.
        if (!TextUtils.isEmpty(searchAll.created_at)) {
            String created_at = searchAll.created_at;
            String[] ss = created_at.split(" ");
            if (ss != null && ss.length > 0) {
                created_at = ss[0];
            }
            tv_creattime.setText(created_at);
        }

        final Map<String, Object> params = LogReportUtils.getSearchClickMap(position, keyword, searchAll.getOps_request_misc(), searchAll.getRequest_id(), searchAll.getBiz_id(), searchAll.report_data);
        itemView.setTag(R.id.all_click_params, params);
        rivImage.setTag(R.id.all_click_params, params);
        itemView.setTag(R.id.all_click_trackingCode, "search");
        rivImage.setTag(R.id.all_click_trackingCode, "search");
        // The lambda delegates to handleItemClick, which wraps reporting and opening in one try so
        // their exceptions stay inside the listener.
        itemView.setOnClickListener(view -> handleItemClick(searchAll, keyword, position, view));
    }

    /**
     * Static entry used by the anonymous listener in bindHits; it forwards to the holder's
     * openEpubSafely.
     */
    public static void openEpub(SearchEpubItemHolder holder, long ebookId, String firstChapterId, String url, String keyword, ReportDataBean report_data, final int position) {
        holder.openEpubSafely(ebookId, firstChapterId, url, keyword, report_data, position);
    }


    /**
     * 处理列表项点击事件
     */
    private void handleItemClick(SearchAll searchAll, String keyword, int position, View v) {
        try {
            LogReportUtils.uploadClick(searchAll, keyword, position);
            long ebookId;
            try {
                ebookId = Long.parseLong(searchAll.id);
            } catch (Exception e) {
                e.printStackTrace();
                // -1 marks an unparseable id; like 0, it makes startEpubActivity try the URL
                // instead.
                ebookId = -1L;
            }
            openEpubSafely(ebookId, searchAll.firstChapterId, searchAll.url, keyword, searchAll.report_data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The probe call sits outside the try, so it runs even when reporting or opening failed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * 安全地打开电子书
     */
    public final void openEpubSafely(long ebookId, String firstChapterId, String url, String keyword, ReportDataBean reportData, int position) {
        // Exceptions from tracking or starting the activity are printed and swallowed, so a failed
        // open leaves the user on the list.
        try {
            startEpubActivity(ebookId, url, reportData, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动EPUB阅读页面
     */
    public final void startEpubActivity(long ebookId, String url, ReportDataBean reportData, int position) {
        // 如果ebookId无效，尝试从URL中解析
        if (ebookId <= 0 && StringUtils2.isNotEmpty(url)) {
            try {
                // For example, an id of -1 with a URL whose query holds ebookId=42 continues with
                // 42; a missing or non-numeric parameter leaves the id unchanged.
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String ebookIdStr = uri.getQueryParameter("ebookId");
                    if (StringUtils2.isNotEmpty(ebookIdStr)) {
                        ebookId = Long.parseLong(ebookIdStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When no positive id is found, neither tracking nor navigation happens, and the tap has
        // no visible effect.
        if (ebookId > 0) {
            AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容", position);
            Intent intent = new Intent(itemView.getContext(), EpubActivity.class);
            if (reportData != null && reportData.getUrlParamJson() != null) {
                intent.putExtra("utm_params", reportData.getUrlParamJson());
            }
            // EpubActivity receives the id as a long extra named "id", plus utm_params when the
            // report data has URL parameter JSON.
            intent.putExtra("id", ebookId);
            itemView.getContext().startActivity(intent);
        }
    }
}
