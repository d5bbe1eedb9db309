/*
 * Shows one chapter search result, filled from either a SearchAll item or an ElasticBlog hit, and
 * wires its click to open a book screen. Both bind methods fill author, title and description the
 * same way, store tracking tags on the row, and set a click listener that reports the click and
 * calls openSearchActivity. That method reads ebookId and navPath from the result url's query to
 * open EpubSearchActivity. For an empty url it hands off to openEpubActivity, which opens
 * EpubActivity only when it has a positive id. The Activity is taken from the row's context once,
 * in the constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.EpubActivity;
import net.torrilor.csdnplus.activity.EpubSearchActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.search.SearchAll;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;
import unnamed.BlinTracker;
import unnamed.BlinkAnalytics;
import unnamed.TextHelper;

public class SearchChapterItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Cast from the item view's context in the constructor, so inflating the row with a context
     * that is not an Activity makes the constructor throw ClassCastException.
     */
    private Activity activity;

    public SearchChapterItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = (Activity) itemView.getContext();
    }

    public void bindSearchItem(SearchAll searchAll, String searchKeyword, int position) {
        if (searchAll == null) {
            return;
        }

        // Set on every bind because RecyclerView reuses holders, so nothing carries over from an
        // earlier row.
        line.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);

        // A null or empty author falls back to "CSDN" before it is formatted into the epub_author
        // string.
        tvAuthor.setText(activity.getString(R.string.epub_author, StringUtils.isEmpty(searchAll.author) ? "CSDN" : searchAll.author));
        if (TextUtils.isEmpty(searchAll.title)) {
            tvTitle.setText("");
        } else {
            StringBuffer title = new StringBuffer();
            // Stays -1 when there is no chapter name; otherwise it is the offset where the book
            // title begins. For chapter "Ch1" and title "Java" the text is "Ch1 | Java" and
            // titleIndex is 6.
            int titleIndex = -1;
            if (StringUtils.isNotEmpty(searchAll.firstChapterName)) {
                title.append(searchAll.firstChapterName + " | ");
                titleIndex = title.length();
            }
            title.append(searchAll.title);
            // Only a chapter prefix gets the two spans; a bare title is set as plain text.
            if (titleIndex != -1 && StringUtils.isNotEmpty(title.toString())) {
                int titleColor = AnalyticsHelper.getThemeColor(activity, R.attr.newItemDescColor);

                SpannableStringBuilder spsBuilder = new SpannableStringBuilder(title.toString());
                // Continuing the example, [0, 6) "Ch1 | " takes the theme's newItemDescColor and
                // [6, 10) "Java" is bold. The exclusive flags keep text inserted at either edge
                // outside the span.
                spsBuilder.setSpan(new ForegroundColorSpan(titleColor), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spsBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), titleIndex, title.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextHelper.setSpannableText(tvTitle, spsBuilder);
            } else {
                TextHelper.setText(tvTitle, title.toString());
            }
        }

        String desc = searchAll.getDescription();
        // A null or empty description clears the view, so text from a reused row does not remain.
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setText("");
        } else {
            TextHelper.setText(tvDesc, desc);
        }

        // The tracking map and the "search" code are stored as tags on the row, replacing those of
        // any earlier row this holder showed.
        Map<String, Object> growingIOMap = BlinTracker.getSearchClickMap(position, searchKeyword, searchAll.getOps_request_misc(), searchAll.getRequest_id(), searchAll.getBiz_id(), searchAll.report_data);
        itemView.setTag(R.id.all_click_params, growingIOMap);
        itemView.setTag(R.id.all_click_trackingCode, "search");
        // The lambda captures searchAll, searchKeyword and position from this bind, and the next
        // bind replaces the listener.
        itemView.setOnClickListener(v -> {
            try {
                BlinTracker.uploadClick(searchAll, searchKeyword, position);

                // Stays -1 when the id is null or not a number, since Long.parseLong throws
                // NumberFormatException for both. A non-positive id leaves the url's ebookId as
                // the only source.
                long blogId = -1;
                try {
                    blogId = Long.parseLong(searchAll.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openSearchActivity(blogId, searchAll.firstChapterId, searchAll.url, searchKeyword, searchAll.report_data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Same display and click flow as bindSearchItem, read from the hit's _source. A null _source
     * returns after the separator and type label are shown but before text and listener are set,
     * so those keep whatever the row held before.
     */
    public void bindHit(ElasticBlog.Hits hits, String searchKeyword, int position) {
        if (hits == null) {
            return;
        }

        line.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);

        ElasticBlog.Hits.Source source = hits._source;
        if (source == null) {
            return;
        }

        tvAuthor.setText(activity.getString(R.string.epub_author, StringUtils.isEmpty(source.getUser_name()) ? "CSDN" : source.getUser_name()));
        if (TextUtils.isEmpty(source.getTitle())) {
            tvTitle.setText("");
        } else {
            StringBuffer title = new StringBuffer();
            int titleIndex = -1;
            if (StringUtils.isNotEmpty(source.getFirstChapterName())) {
                title.append(source.getFirstChapterName() + " | ");
                titleIndex = title.length();
            }
            title.append(source.getTitle());
            if (titleIndex != -1 && StringUtils.isNotEmpty(title.toString())) {
                int titleColor = AnalyticsHelper.getThemeColor(activity, R.attr.newItemDescColor);

                SpannableStringBuilder spsBuilder = new SpannableStringBuilder(title.toString());
                spsBuilder.setSpan(new ForegroundColorSpan(titleColor), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spsBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), titleIndex, title.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextHelper.setSpannableText(tvTitle, spsBuilder);
            } else {
                TextHelper.setText(tvTitle, title.toString());
            }
        }

        String desc = source.getDescription();
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setText("");
        } else {
            TextHelper.setText(tvDesc, desc);
        }

        Map<String, Object> growingIOMap = BlinTracker.getSearchClickMap(position, searchKeyword, source.getOps_request_misc(), source.getRequest_id(), source.getBiz_id(), source.report_data);
        itemView.setTag(R.id.all_click_params, growingIOMap);
        itemView.setTag(R.id.all_click_trackingCode, "search");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entered here and exited below, bracketing the click work for the NBS agent.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BlinTracker.uploadClick(hits, searchKeyword, position);

                // Starts at 0 here rather than -1; both are non-positive, so openSearchActivity
                // and openEpubActivity treat them alike.
                long blogId = 0;
                try {
                    blogId = Long.parseLong(source.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openSearchActivity(blogId, source.getFirstChapterId(), source.getUrl(), searchKeyword, source.report_data);

                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void openSearchActivity(long id, String searchChapterId, String url, String searchKeyword, ReportDataBean reportData) {
        try {
            // Uri.parse throws for a null string, so the empty check runs first and decides the
            // fallback.
            if (StringUtils.isEmpty(url)) {
                openEpubActivity(id, url, reportData);
                return;
            }
            // The session and page are recorded as soon as the url is non-empty, before the id is
            // resolved, so they are recorded even when the catch below ends the click with no
            // screen.
            Uri uri = Uri.parse(url);
            BlinkAnalytics.startSession();
            BlinkAnalytics.trackPage("中间页");

            // getQueryParameter returns null for an absent parameter, which Long.parseLong rejects
            // with NumberFormatException. A non-hierarchical url such as "mailto:x" makes it throw
            // UnsupportedOperationException, which only the outer catch handles.
            String gw = uri.getQueryParameter("ebookId");
            String path = uri.getQueryParameter("navPath");
            Intent intent = new Intent(itemView.getContext(), EpubSearchActivity.class);
            // A missing or non-numeric ebookId falls back to a positive id. Without one, the catch
            // below ends the click with no screen opened.
            long ebookId;
            try {
                // Example: "...?ebookId=42&navPath=p" gives 42. With no ebookId and an id of 7 it
                // gives 7. With an id of -1 the exception is rethrown and printed by the outer
                // catch.
                ebookId = Long.parseLong(gw);
            } catch (NumberFormatException e) {
                if (id <= 0) {
                    throw e;
                }
                ebookId = id;
            }
            intent.putExtra("id", ebookId);
            intent.putExtra("ebook_chapter_id", searchChapterId);
            intent.putExtra("ebook_path", path);
            intent.putExtra("key_words", searchKeyword);
            if (reportData != null && reportData.getUrlParamJson() != null) {
                intent.putExtra("utm_params", reportData.getUrlParamJson());
            }
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a book id and opens its cover screen. A non-positive id with a non-empty url is
     * replaced by a non-empty ebookId from the url's query; a parse failure is printed and leaves
     * the id as it was.
     */
    private void openEpubActivity(long id, String url, ReportDataBean reportData) {
        if (id <= 0 && StringUtils.isNotEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String gw = uri.getQueryParameter("ebookId");
                    if (StringUtils.isNotEmpty(gw)) {
                        id = Long.parseLong(gw);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no positive id the method ends quietly: no page is tracked and no screen opens.
        if (id > 0) {
            BlinkAnalytics.startSession();
            BlinkAnalytics.trackPage("封面页");
            Intent intent = new Intent(itemView.getContext(), EpubActivity.class);
            if (reportData != null && reportData.getUrlParamJson() != null) {
                intent.putExtra("utm_params", reportData.getUrlParamJson());
            }
            intent.putExtra("id", id);
            itemView.getContext().startActivity(intent);
        }
    }

}
