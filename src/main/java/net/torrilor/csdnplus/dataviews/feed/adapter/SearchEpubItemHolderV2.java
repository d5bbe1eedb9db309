/*
 * Shows one e-book search result with its cover image, filled from either a SearchAll item or an
 * ElasticBlog hit. Both bind methods load the cover, fill author, title and description, store
 * tracking tags, and set a click listener that reports the click and calls openSearchActivity.
 * That method opens EpubSearchActivity only when the url has an ebookId in its query. Otherwise
 * openEpubActivity opens EpubActivity if it can settle on a positive id. The Activity is taken
 * from the row's context in the constructor.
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

import com.kproduce.roundcorners.RoundImageView;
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

import unnamed.BlinTracker;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.TextHelper;

public class SearchEpubItemHolderV2 extends RecyclerView.ViewHolder {

    @BindView(R.id.riv_image)
    RoundImageView rivImage;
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
     * Cast from the item view's context, so a context that is not an Activity makes the
     * constructor throw ClassCastException.
     */
    private Activity activity;

    public SearchEpubItemHolderV2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = (Activity) itemView.getContext();
    }

    public void bindSearchItem(SearchAll searchAll, String searchKeyword, int position) {
        if (searchAll == null) {
            return;
        }

        // Set on every bind because RecyclerView reuses holders.
        line.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);

        // Loaded on every bind so a reused row does not keep the previous book's cover.
        ImageLoader.getInstance().loadImage(activity, searchAll.pic, rivImage);
        // A null or empty author shows "CSDN" through the epub_author string.
        tvAuthor.setText(activity.getString(R.string.epub_author, StringUtils.isEmpty(searchAll.author) ? "CSDN" : searchAll.author));
        if (TextUtils.isEmpty(searchAll.title)) {
            tvTitle.setText("");
        } else {
            // The title is shown as given, with no chapter prefix or spans.
            TextHelper.setText(tvTitle, searchAll.title);
        }

        String desc = searchAll.getDescription();
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setText("");
        } else {
            TextHelper.setText(tvDesc, desc);
        }

        // These tags replace those of any row this holder showed before.
        Map<String, Object> growingIOMap = BlinTracker.getSearchClickMap(position, searchKeyword, searchAll.getOps_request_misc(), searchAll.getRequest_id(), searchAll.getBiz_id(), searchAll.report_data);
        itemView.setTag(R.id.all_click_params, growingIOMap);
        itemView.setTag(R.id.all_click_trackingCode, "search");
        itemView.setOnClickListener(v -> {
            try {
                BlinTracker.uploadClick(searchAll, searchKeyword, position);

                // Stays -1 for a null or non-numeric id. openEpubActivity then opens nothing
                // unless the url supplies an ebookId.
                long blogId = -1;
                try {
                    blogId = Long.parseLong(searchAll.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openSearchActivity(blogId, searchAll.firstChapterId,searchAll.url, searchKeyword, searchAll.report_data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Same flow as bindSearchItem, read from the hit's _source. A null _source returns after the
     * separator and type label are shown, leaving the rest of the row as it was.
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

        ImageLoader.getInstance().loadImage(activity, source.getPic(), rivImage);
        tvAuthor.setText(activity.getString(R.string.epub_author, StringUtils.isEmpty(source.getUser_name()) ? "CSDN" : source.getUser_name()));
        if (TextUtils.isEmpty(source.getTitle())) {
            tvTitle.setText("");
        } else {
            TextHelper.setText(tvTitle, source.getTitle());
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
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BlinTracker.uploadClick(hits, searchKeyword, position);

                // Starts at 0 here instead of -1; both count as no id further down.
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

    /**
     * An empty url, or one without ebookId, goes to the cover page. Otherwise ebookId and navPath
     * from the query open the search screen, and any parse failure is printed and swallowed.
     */
    private void openSearchActivity(long id, String searchChapterId,String url, String searchKeyword, ReportDataBean reportData) {
        try {
            // A Uri is built only for a non-empty url, so this check sends an empty or null url to
            // the cover screen with the id unchanged.
            Uri uri = StringUtils.isEmpty(url) ? null : Uri.parse(url);
            if (uri == null || StringUtils.isEmpty(url)) {
                openEpubActivity(id, url, reportData);
                return;
            }
            // An absent ebookId also goes to the cover screen. A non-hierarchical url throws
            // UnsupportedOperationException here, which the catch prints.
            String gw = uri.getQueryParameter("ebookId");
            if (StringUtils.isEmpty(gw)) {
                openEpubActivity(id, url, reportData);
                return;
            }
            // Tracked only once ebookId is known, so the cover-screen routes never record this
            // page.
            BlinkAnalytics.startSession();
            BlinkAnalytics.trackPage("中间页");

            String path = uri.getQueryParameter("navPath");
            Intent intent = new Intent(itemView.getContext(), EpubSearchActivity.class);
            // Long.valueOf throws NumberFormatException for a non-numeric ebookId, and the catch
            // ends the click with no screen; the item id is not used as a fallback here. For
            // "?ebookId=42&navPath=p" the extras are id 42 and ebook_path "p".
            intent.putExtra("id", Long.valueOf(gw));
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

    private void openEpubActivity(long id, String url, ReportDataBean reportData) {
        // A non-positive id is replaced by a non-empty ebookId from the url's query. A non-numeric
        // ebookId is printed and leaves the id unchanged.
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
        // With no positive id, nothing is tracked and no screen opens.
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
