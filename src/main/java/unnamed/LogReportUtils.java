/*
 * Turns items from feeds, search, rankings, short video, live and other lists into analytics
 * parameter maps, and hands them to LogAnalysis as click, exposure, event or page-view records.
 * Many click paths end in the five-argument uploadClick, which swaps null page traces for
 * AnalysisConstants.current and referer before calling LogAnalysis.upClick; exposures go to
 * upExpose directly or through exposeEvent. Clicks that carry report data first pass its URL
 * parameters to AnalysisConstants.setUtmSource through setReportUtmSource. Search and article
 * clicks also store the clicked item in lastSearch or lastArticle, and the BlogDetail share event
 * reads these later. A separate group builds JSON strings for web timing, socket errors and
 * recorded HTTP errors and sends them through dedicated LogAnalysis calls.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.analysis.bi.bean.LogData;
import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.bean.Ali.SearchCache;
import net.torrilor.csdnplus.bean.ArticlesList;
import net.torrilor.csdnplus.bean.BaseDataBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogRecommend;
import net.torrilor.csdnplus.bean.BlogRecommendData;
import net.torrilor.csdnplus.bean.Carousel;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.ColumnRecommendData;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.HttpError;
import net.torrilor.csdnplus.bean.HttpErrorReportConfig;
import net.torrilor.csdnplus.bean.MeConfigBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.bean.UserLiveItem;
import net.torrilor.csdnplus.bean.WebPerformanceTiming;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemNewBean;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import org.json.JSONObject;

/**
 * Every member is static, so the remembered-item fields are shared by all callers in the process.
 * The article uploadClick writes lastArticle, and the ElasticBlog hit, SearchAll and SearchUser
 * clicks write lastSearch. uploadEvent for BlogDetail reads both to link a share back to the list
 * or search it came from.
 */
public class LogReportUtils {
    /**
     * 最近点击的文章
     */
    public static ArticlesList.Article lastArticle;

    /**
     * 最近点击的搜索结果
     */
    public static SearchCache lastSearch;

    public static Integer sharedIndex;

    /**
     * 功能点击上报
     */
    public static void uploadClick(final Map<String, Object> params, final String subType) {
        // Sends an empty URL with null traces. The five-argument overload below replaces the null
        // traces with AnalysisConstants.current and AnalysisConstants.referer, so this form always
        // records against the global pages.
        uploadClick("", subType, params, null, null);
    }

    /**
     * 视频点击事件
     *
     * @param bean
     */
    public static void upVideoClick(FeedVideoBean bean, int position) {
        if (bean == null) {
            return;
        }
        // setReportUtmSource does its own null checks and catches any exception, so it is called
        // before the report data is checked here.
        setReportUtmSource(bean.getReport_data());
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", position);
        if (bean.getReport_data() != null && bean.getReport_data().getData() != null) {
            // Order matters. list_index is written first, so a list_index key in the report data
            // replaces the position, while redirectUrl and product_type are written afterwards and
            // take precedence over the report data. Example: report data {list_index: 7,
            // product_type: a} with position 2 and a bean product type b gives list_index 7 and
            // product_type b.
            param.putAll(bean.getReport_data().getData());
        }
        // Null getters become empty strings, so redirectUrl and product_type are present on every
        // record built here.
        param.put("redirectUrl", bean.getRedirectUrl() != null ? bean.getRedirectUrl() : "");
        param.put("product_type", bean.getProductType() != null ? bean.getProductType() : "");
        uploadClick("", "feed",
                param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 直播点击
     */
    public static void upVideoClick(NewFeedLiveEntity entity, int position, String type) {
        if (entity == null) {
            return;
        }
        // Same map layout as the feed video click above, with an extra type key, but recorded
        // under sub type live.
        setReportUtmSource(entity.getReport_data());
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", position);
        if (entity.getReport_data() != null && entity.getReport_data().getData() != null) {
            param.putAll(entity.getReport_data().getData());
        }
        // A null type is stored as an empty string, so the key is always present.
        param.put("type", type == null ? "" : type);
        param.put("redirectUrl", entity.getExt().getRedirectUrl() != null ? entity.getExt().getRedirectUrl() : "");
        param.put("product_type", entity.getProduct_type() != null ? entity.getProduct_type() : "");
        // Goes straight to LogAnalysis.upClick with the global traces as they are, without the
        // null substitution that the five-argument uploadClick performs.
        LogAnalysis.upClick("", "live", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 直播曝光
     */
    public static void exposeFeedLive(NewFeedLiveEntity entity, PageTrace current, PageTrace referer) {
        if (entity == null) {
            return;
        }
        // The position comes from entity.getPos() rather than an argument, and the traces come
        // from the caller instead of the globals.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", entity.getPos());
        if (entity.getReport_data() != null && entity.getReport_data().getData() != null) {
            param.putAll(entity.getReport_data().getData());
        }
        param.put("redirectUrl", entity.getExt().getRedirectUrl() != null ? entity.getExt().getRedirectUrl() : "");
        param.put("product_type", entity.getProduct_type() != null ? entity.getProduct_type() : "");
        LogAnalysis.upExpose("", "live", param, current, referer);
    }

    public static void exposeEvent(final String pageUrl, final String subType, Map<String, Object> param, final PageTrace current, final PageTrace referer) {
        // Thin pass-through to LogAnalysis.upExpose. The short-video, feed-video, blink and search
        // exposures below use it and keep whatever traces they are given, null included.
        LogAnalysis.upExpose(pageUrl, subType, param, current, referer);
    }

    /**
     * 曝光上报，页面为空时使用当前页面
     */
    public static void exposeEventWithDefault(String pageUrl, String subType, Map<String, Object> param, PageTrace current, PageTrace referer) {
        // Each trace falls back on its own: a null current with a non-null referer keeps the given
        // referer and takes only AnalysisConstants.current.
        LogAnalysis.upExpose(pageUrl, subType, param, current == null ? AnalysisConstants.current : current,
                referer == null ? AnalysisConstants.referer : referer);
    }

    public static Map<String, Object> buildSearchMap(int pos, String queryWord,
                                                     String
                                                             ops_request_misc, String requestId, String biz_id, ReportDataBean report_data, String so_pv_id) {
        // Builds the shared parameter map for search clicks and exposures. Fixed keys go first and
        // report data goes last, so the report data has the final say on any key it repeats.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("queryWord", queryWord);
        // strategy is always an empty string for search records, unlike the feed maps that copy an
        // item strategy.
        param.put("strategy", "");
        param.put("list_index", pos);
        // The three tracking codes come from static fields on SearchActivity, so they reflect
        // whatever search entry state was last stored there. Each key is added only when its value
        // is non-empty.
        if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
            param.put("from_tracking_code", SearchActivity.trackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
            param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
            param.put("from_code", SearchActivity.fromCode);
        }
        // so_pv_id is left out entirely when it is null or empty, instead of being stored as an
        // empty string.
        if (StringUtils2.isNotEmpty(so_pv_id)) {
            param.put("so_pv_id", so_pv_id);
        }

        // Stored as 1 or 0 rather than a boolean.
        param.put("is_default_word", SearchActivity.isDefaultWord ? 1 : 0);
        // These three ids are null-coalesced to empty strings so the keys always exist. Course and
        // user callers pass empty strings directly because they have no such ids.
        param.put("ops_request_misc", ops_request_misc == null ? "" : ops_request_misc);
        param.put("request_id", requestId == null ? "" : requestId);
        param.put("biz_id", biz_id == null ? "" : biz_id);
        // The merge comes last, so report data replaces earlier keys. Example: queryWord java with
        // report data {queryWord: kotlin} produces queryWord kotlin. An empty or null report map
        // changes nothing.
        if (report_data != null && report_data.getData() != null && report_data.getData().size() > 0) {
            param.putAll(report_data.getData());
        }
        return param;
    }

    public static void uploadClick(ElasticBlog.Hits hits, String searchContext, int pos) {
        // Without a current page trace, nothing is recorded and lastSearch keeps its old value.
        if (hits == null || hits._source == null || AnalysisConstants.current == null) {
            return;
        }
        if (hits.get_source() != null) {
            setReportUtmSource(hits.get_source().report_data);
        }
        // Stored before the upload so that a later share of the same article through
        // uploadEvent(BlogDetail, …) can attach this hit's ops_request_misc, request_id and
        // biz_id.
        lastSearch = hits._source;
        ElasticBlog.Hits.Source source = hits._source;
        // so_pv_id is read from the global current trace, which is known to be non-null at this
        // point.
        String so_pv_id = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
        uploadClick(source.url, "search", buildSearchMap(pos, searchContext, source.getOps_request_misc(), hits._source.getRequest_id(), hits._source.getBiz_id(),
                hits._source.report_data, so_pv_id), AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadClick(SearchAll info, String searchContext, int pos) {
        // A null searchInfo means no nested searchInfo key is added.
        uploadClick(null, info, searchContext, pos);
    }

    public static void uploadClick(Map<String, Object> searchInfo, SearchAll info, String searchContext, int pos) {
        // info and the global current trace must both be present; otherwise the click is dropped
        // and lastSearch is unchanged.
        if (info == null || AnalysisConstants.current == null) {
            return;
        }
        setReportUtmSource(info.report_data);
        lastSearch = info;
        String so_pv_id = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
        Map<String, Object> param = buildSearchMap(pos, searchContext, info.getOps_request_misc(), info.getRequest_id(), info.getBiz_id(), info.report_data, so_pv_id);
        // searchInfo is stored as one nested map under the key searchInfo, not merged into the top
        // level. The search-card helpers near the end use this to send search_action and position
        // next to the standard search fields.
        if (searchInfo != null) {
            param.put("searchInfo", searchInfo);
        }
        // The click URL is the search result's own url field, and the sub type is search.
        uploadClick(info.url, "search", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 课程搜索页面点击
     *
     * @param course
     * @param searchContext
     */
    public static void uploadClick(MemberCourse course, String searchContext, int pos) {
        if (course == null || AnalysisConstants.current == null) {
            return;
        }
        setReportUtmSource(course.report_data);
        // Courses have no hit URL, so a course detail URL is built from course_id, and the three
        // search ids are sent as empty strings.
        String url = "https://edu.torrilor.net/course/detail/" + course.course_id;
        String so_pv_id = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
        uploadClick(url, "search", buildSearchMap(pos, searchContext, "", "", "", course.report_data, so_pv_id), AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadClick(SearchUser info, String searchContext, int pos) {
        if (info == null || AnalysisConstants.current == null) {
            return;
        }
        setReportUtmSource(info.report_data);
        // User results are also remembered as lastSearch, so a later BlogDetail share compares
        // against this user item through data.same.
        lastSearch = info;
        // The click URL is a profile URL built from userName. A null name is concatenated as text
        // by Java string concatenation.
        String url = "https://app.torrilor.net/other?username=" + info.userName;
        String so_pv_id = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
        uploadClick(url, "search", buildSearchMap(pos, searchContext, "", "", "", info.report_data, so_pv_id), AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadClick(BlogRecommend info, String searchContext, int pos) {
        if (info == null || AnalysisConstants.current == null) {
            return;
        }
        // The UTM source is set only when report data exists. The map has no query word or
        // tracking codes, unlike the search clicks above.
        ReportDataBean reportDataBean = info.report_data;
        if (reportDataBean != null) {
            setReportUtmSource(reportDataBean);
        }
        String url = info.url;
        Map<String, Object> param = new HashMap<String, Object>();
        // strategy is copied as it is, and HashMap allows a null value here.
        param.put("strategy", info.strategy);
        param.put("list_index", pos);
        if (info.report_data != null && info.report_data.getData() != null && info.report_data.getData().size() > 0) {
            param.putAll(info.report_data.getData());
        }
        uploadClick(url, "recommend", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadClick(Blin info, int pos) {
        if (info == null || AnalysisConstants.current == null) {
            return;
        }
        ReportDataBean reportDataBean = info.report_data;
        if (reportDataBean != null) {
            setReportUtmSource(reportDataBean);
        }
        // The URL comes from getAssumeUrl. strategy falls back to an empty string and blink_type
        // is stored raw. Report data is merged last and can replace any of these.
        String url = info.getAssumeUrl();
        Map<String, Object> param = new HashMap<>();
        param.put("strategy", StringUtils2.isNotEmpty(info.strategy) ? info.strategy : "");
        param.put("list_index", pos);
        param.put("blink_type", info.type);
        if (info.report_data != null && info.report_data.getData() != null && info.report_data.getData().size() > 0) {
            param.putAll(info.report_data.getData());
        }
        uploadClick(url, "blink", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * Central click path. Null traces fall back to the globals read at the moment of the call. A
     * null param map is passed on unchanged, as uploadAudioListClick does.
     */
    public static void uploadClick(String url, String subType, Map<String, Object> param, PageTrace current, PageTrace referer) {
        if (current == null) {
            current = AnalysisConstants.current;
        }
        if (referer == null) {
            referer = AnalysisConstants.referer;
        }
        LogAnalysis.upClick(url, subType, param, current, referer);
    }


    /**
     * 点击事件
     *
     * @param article
     */
    public static void uploadClick(ArticlesList.Article article, String listTag, int pos) {
        // The article is remembered in lastArticle only when a current trace exists. The share
        // event later matches its id against the shared article.
        if (article == null || AnalysisConstants.current == null) {
            return;
        }
        lastArticle = article;
        String url = article.url;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", article.strategy);
        param.put("list_index", pos);
        // TextUtils.isEmpty treats null as empty, so trace_code is added only when the article
        // actually has one.
        if (!TextUtils.isEmpty(article.getTace_code())) {
            param.put("trace_code", article.getTace_code());
        }
        uploadClick(url, "feed", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 统计查看
     */
    public static void exposeArticleList(SparseArray<ArticlesList.Article> articleSparseArray, String listTag) {
        // A null or empty array sends nothing, and a null global current stops the whole batch
        // before any item is sent.
        if (articleSparseArray != null && articleSparseArray.size() > 0) {
            if (AnalysisConstants.current == null) {
                return;
            }
            for (int i = 0; i < articleSparseArray.size(); i++) {
                ArticlesList.Article item = articleSparseArray.valueAt(i);
                if (item == null) continue;
                String url = item.url;
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("strategy", item.strategy);
                // list_index comes from the SparseArray key, not the loop counter. Example: keys 3
                // and 8 report list_index 3 and 8, not 0 and 1. Null values are skipped without
                // affecting the others.
                param.put("list_index", articleSparseArray.keyAt(i));
                if (!TextUtils.isEmpty(item.getTace_code())) {
                    param.put("trace_code", item.getTace_code());
                }
                LogAnalysis.upExpose(url, "feed", param, AnalysisConstants.current, AnalysisConstants.referer);
            }
        }
    }


    /**
     * 统计查看
     */
    public static void exposeHomeItemList(ArrayList<HomeItemDataV2> itemSparseArray, PageTrace current, PageTrace referer) {
        // Unlike exposeArticleList, this method takes its traces from the caller and reads
        // list_index from item.pos. A null current sends nothing for the whole list.
        if (itemSparseArray != null && itemSparseArray.size() > 0) {
            if (current == null) {
                return;
            }
            for (int i = 0; i < itemSparseArray.size(); i++) {
                HomeItemDataV2 item = itemSparseArray.get(i);
                if (item == null) continue;
                String url = item.url;
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("strategy", item.strategy);
                param.put("list_index", item.pos);
                if (!TextUtils.isEmpty(item.tace_code)) {
                    param.put("trace_code", item.tace_code);
                }
                if (!TextUtils.isEmpty(item.product_type)) {
                    // The item product_type is sent under the key production, matching the other
                    // HomeItemDataV2 maps in this class.
                    param.put("production", item.product_type);
                }
                // Report data is merged last, so it can replace strategy, list_index, trace_code
                // or production for this item.
                if (item.report_data != null && item.report_data.getData() != null && item.report_data.getData().size() > 0) {
                    param.putAll(item.report_data.getData());
                }
                LogAnalysis.upExpose(url, "feed", param, current, referer);
            }
        }
    }

    /**
     * 统计查看
     */
    public static void exposeHomeItem(HomeItemDataV2 item, int pos, String url, PageTrace current, PageTrace referer) {
        // The URL is passed in separately rather than read from item.url. The map keys match
        // uploadClick(HomeItemDataV2, int), so exposure and click records carry the same fields.
        if (item == null || current == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", item.strategy);
        param.put("list_index", pos);
        if (!TextUtils.isEmpty(item.tace_code)) {
            param.put("trace_code", item.tace_code);
        }
        if (!TextUtils.isEmpty(item.product_type)) {
            param.put("production", item.product_type);
        }
        if (item.report_data != null && item.report_data.getData() != null && item.report_data.getData().size() > 0) {
            param.putAll(item.report_data.getData());
        }
        LogAnalysis.upExpose(url, "feed", param, current, referer);
    }

    /**
     * feed 流曝光
     */
    public static void exposeFeed(Map<String, Object> param, String tag) {
        // A null or empty map sends nothing, as does a missing global current page. The tag
        // argument does not enter the record.
        if (param != null && param.size() > 0) {
            PageTrace current = AnalysisConstants.current;
            if (current != null) {
                LogAnalysis.upExpose("", "feed", param, current, AnalysisConstants.referer);
            }
        }
    }

    /**
     * 轮播图点击操作
     *
     * @param data
     */
    public static void uploadClick(Carousel data, int pos) {
        // There is no current-trace guard here; uploadClick substitutes the globals, and the
        // banner map carries only an empty strategy and the position.
        if (data == null) {
            return;
        }
        String url = data.getUrl();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", "");
        param.put("list_index", pos);
        uploadClick(url, "banner", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 专栏点击操作
     *
     * @param data
     */
    public static void uploadColumnClick(ColumnHomeBean data, int pos, String adapterType, String type) {
        // No report data or UTM source is involved. adapterType is stored under type and the type
        // argument under hotType.
        if (data == null) {
            return;
        }
        String url = data.url;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("list_index", pos);
        param.put("id", data.id);
        param.put("title", data.title);
        param.put("type", adapterType);
        param.put("hotType", type);
        uploadClick(url, "column", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 专栏曝光
     *
     * @param data
     */
    public static void exposeColumn(ColumnHomeBean data, int pos, String adapterType, String type, PageTrace current, PageTrace referer) {
        // Uses the same keys as uploadColumnClick but takes the traces from the caller.
        if (data == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("list_index", pos);
        param.put("id", data.id);
        param.put("title", data.title);
        param.put("type", adapterType);
        param.put("hotType", type);
        LogAnalysis.upExpose(data.url, "column", param, current, referer);
    }

    public static void uploadHotRankClick(HotRankBean data, int index) {
        if (data == null) {
            return;
        }
        // Both the bean and the global current trace are needed; either missing drops the click.
        if (AnalysisConstants.current == null) {
            return;
        }
        if (data.getReport_data() != null) {
            setReportUtmSource(data.getReport_data());
        }
        String url = data.getUrl();
        Map<String, Object> map = new HashMap<>();
        // The product fields and list_index are written first, so report data with the same keys
        // replaces them.
        map.put("product_type", data.getProduct_type());
        map.put("product_id", data.getProduct_id());
        map.put("recommend_type", data.getRecommend_type());
        map.put("list_index", index);
        if (data.getReport_data() != null && data.getReport_data().getData() != null && data.getReport_data().getData().size() > 0) {
            map.putAll(data.getReport_data().getData());
        }
        uploadClick(url, "rank_blog", map, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadHotUserClick(HotRankUserListBean data, int index) {
        if (data == null) {
            return;
        }
        if (AnalysisConstants.current == null) {
            return;
        }
        // Ranked users send only the URL and list_index, with no report data or UTM source.
        String url = data.getUrl();
        Map<String, Object> map = new HashMap<>();
        map.put("list_index", index);
        uploadClick(url, "rank_user", map, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 首页推荐
     */
    public static void uploadHomeRecommendClick(HomeItemV2 node, int pos) {
        // node.extend is read twice: once as BaseDataBean for the UTM source and once as
        // HomeItemDataV2 for the fields. Both reads refer to the same object, and a null extend
        // sends nothing.
        if (node == null || AnalysisConstants.current == null) {
            return;
        }
        BaseDataBean baseDataBean = node.extend;
        if (baseDataBean != null) {
            ReportDataBean reportDataBean = baseDataBean.report_data;
            if (reportDataBean != null) {
                setReportUtmSource(reportDataBean);
            }
        }
        HomeItemDataV2 item = node.extend;
        if (item != null) {
            String url = item.url;
            Map<String, Object> param = new HashMap<String, Object>();
            // The map is built the same way as in uploadClick(HomeItemDataV2, int) below, so home
            // recommendations and plain home items report identical keys.
            param.put("strategy", item.strategy);
            param.put("list_index", pos);
            if (!TextUtils.isEmpty(item.tace_code)) {
                param.put("trace_code", item.tace_code);
            }
            if (!TextUtils.isEmpty(item.product_type)) {
                param.put("production", item.product_type);
            }
            if (item.report_data != null && item.report_data.getData() != null && item.report_data.getData().size() > 0) {
                param.putAll(item.report_data.getData());
            }
            uploadClick(url, "feed", param, AnalysisConstants.current, AnalysisConstants.referer);
        }
    }

    /**
     * 点击事件
     *
     * @param item
     */
    public static void uploadClick(HomeItemDataV2 item, int pos) {
        if (item == null || AnalysisConstants.current == null) {
            return;
        }
        // The UTM source is set before the map is built, only when report data exists.
        if (item.report_data != null) {
            setReportUtmSource(item.report_data);
        }
        String url = item.url;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", item.strategy);
        param.put("list_index", pos);
        if (!TextUtils.isEmpty(item.tace_code)) {
            param.put("trace_code", item.tace_code);
        }
        if (!TextUtils.isEmpty(item.product_type)) {
            param.put("production", item.product_type);
        }
        if (item.report_data != null && item.report_data.getData() != null && item.report_data.getData().size() > 0) {
            param.putAll(item.report_data.getData());
        }
        // Goes through the central uploadClick, recorded under sub type feed.
        uploadClick(url, "feed", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upShortVideoRecommendClick(ShortViewRecommendBean data) {
        if (data == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Report data is merged first here, and the UTM source is set only when its data map is
        // non-null. list_index, redirectUrl and product_type are written afterwards and take
        // precedence over the report data.
        if (data.getReport_data() != null && data.getReport_data().getData() != null) {
            param.putAll(data.getReport_data().getData());
            setReportUtmSource(data.getReport_data());
        }
        param.put("list_index", data.getPos());
        // redirectUrl is an empty string when the content is null or its redirect URL is empty.
        if (data.getContent() != null && StringUtils2.isNotEmpty(data.getContent().getRedirectUrl())) {
            param.put("redirectUrl", data.getContent().getRedirectUrl());
        } else {
            param.put("redirectUrl", "");
        }
        // product_type is fixed to short_video regardless of the report data.
        param.put("product_type", "short_video");
        uploadClick("", "recommend", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void exposeShortVideoRecommend(ShortViewRecommendBean data, PageTrace current, PageTrace referer) {
        if (data == null) {
            return;
        }
        // Same map as the short-video click above but without setting the UTM source, because
        // exposures do not change the source.
        Map<String, Object> param = new HashMap<>();
        if (data.getReport_data() != null && data.getReport_data().getData() != null) {
            param.putAll(data.getReport_data().getData());
        }
        param.put("list_index", data.getPos());
        if (data.getContent() != null && StringUtils2.isNotEmpty(data.getContent().getRedirectUrl())) {
            param.put("redirectUrl", data.getContent().getRedirectUrl());
        } else {
            param.put("redirectUrl", "");
        }
        param.put("product_type", "short_video");
        exposeEvent("", "recommend", param, current, referer);
    }

    /**
     * feed 流视频曝光
     */
    public static void exposeFeedVideoList(List<FeedVideoBean> feedVideoSparseArray, PageTrace trace, PageTrace source) {
        // There is no current-trace check; the given traces are passed on to exposeEvent as they
        // are. list_index comes from each bean's getPos.
        if (feedVideoSparseArray != null && feedVideoSparseArray.size() > 0) {
            for (int i = 0; i < feedVideoSparseArray.size(); i++) {
                FeedVideoBean feedVideoBean = feedVideoSparseArray.get(i);
                if (feedVideoBean != null) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("list_index", feedVideoBean.getPos());
                    if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                        param.putAll(feedVideoBean.getReport_data().getData());
                    }
                    param.put("redirectUrl", feedVideoBean.getRedirectUrl() != null ? feedVideoBean.getRedirectUrl() : "");
                    param.put("product_type", feedVideoBean.getProductType() != null ? feedVideoBean.getProductType() : "");
                    exposeEvent("", "feed", param, trace, source);
                }
            }
        }
    }

    /**
     * feed 流视频曝光
     */
    public static void exposeFeedVideo(FeedVideoBean feedVideoBean, PageTrace trace, PageTrace source) {
        // Single-item version of exposeFeedVideoList with the same keys and order.
        if (feedVideoBean != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("list_index", feedVideoBean.getPos());
            if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                param.putAll(feedVideoBean.getReport_data().getData());
            }
            param.put("redirectUrl", feedVideoBean.getRedirectUrl() != null ? feedVideoBean.getRedirectUrl() : "");
            param.put("product_type", feedVideoBean.getProductType() != null ? feedVideoBean.getProductType() : "");
            exposeEvent("", "feed", param, trace, source);
        }
    }

    /**
     * feed 流视频曝光
     */
    public static void exposeFeedVideoSparse(SparseArray<FeedVideoBean> feedVideoSparseArray, PageTrace trace, PageTrace source) {
        if (feedVideoSparseArray != null && feedVideoSparseArray.size() >= 0) {
            for (int i = 0; i < feedVideoSparseArray.size(); i++) {
                FeedVideoBean feedVideoBean = feedVideoSparseArray.valueAt(i);
                if (feedVideoBean != null) {
                    Map<String, Object> param = new HashMap<>();
                    // list_index comes from the SparseArray key, as in exposeArticleList.
                    param.put("list_index", feedVideoSparseArray.keyAt(i));
                    if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                        param.putAll(feedVideoBean.getReport_data().getData());
                    }
                    param.put("redirectUrl", feedVideoBean.getRedirectUrl() != null ? feedVideoBean.getRedirectUrl() : "");
                    param.put("product_type", feedVideoBean.getProductType() != null ? feedVideoBean.getProductType() : "");
                    exposeEvent("", "feed", param, trace, source);
                }
            }
        }
    }


    /**
     * 点击博文推荐
     *
     * @param extend
     * @param pos
     */
    public static void uploadBlogRecommendClick(final BlogRecommendData extend, final int pos, final PageTrace trace, final PageTrace referer) {
        // Traces come from the caller and are not replaced when null, because this method calls
        // LogAnalysis.upClick directly.
        if (extend == null) {
            return;
        }
        ReportDataBean reportDataBean = extend.report_data;
        if (reportDataBean != null) {
            setReportUtmSource(reportDataBean);
        }
        String cu = extend.url;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", extend.strategy);
        param.put("list_index", pos);
        // The recommendation type becomes production only when it is non-empty.
        if (!TextUtils.isEmpty(extend.type)) {
            param.put("production", extend.type);
        }
        if (extend.report_data != null && extend.report_data.getData() != null && extend.report_data.getData().size() > 0) {
            param.putAll(extend.report_data.getData());
        }
        LogAnalysis.upClick(cu, "recommend", param, trace, referer);
        // A second tracking call follows the click, with the raw type and the position. It runs
        // even when type is null or empty.
        AnalysisTrackingUtils.trackMoreSellClick(extend.type, pos);
    }

    /**
     * 统计查看
     */
    public static void exposeBanner(Carousel data, int pos) {
        // Exposure twin of the banner click: an empty strategy and the position, against the
        // global traces.
        if (data == null) {
            return;
        }
        String url = data.getUrl();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", "");
        param.put("list_index", pos);
        LogAnalysis.upExpose(url, "banner", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadEvent(BlogDetail data, final String shareType) {
        // A null sharedTo is still written into the map as shared_to with a null value.
        uploadEvent(data, shareType, null);
    }

    public static void setReportUtmSource(ReportDataBean reportDataBean) {
        // Any exception from AnalysisConstants.setUtmSource is printed and swallowed, so a failure
        // here does not stop the caller from sending its record.
        try {
            if (reportDataBean != null && reportDataBean.getUrlParams() != null) {
                AnalysisConstants.setUtmSource(reportDataBean.getUrlParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param data
     * @param shareType
     * @param sharedTo
     */
    public static void uploadEvent(BlogDetail data, final String shareType, String sharedTo) {
        // Builds a share event for an article detail and enriches it from the remembered
        // lastArticle and lastSearch.
        if (data == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        String traceCode = null;
        // trace_code is attached only when the last clicked article has the same id as the shared
        // one. Example: lastArticle id 42 and article id 42 gives its trace code; any other id
        // leaves traceCode null, and the key is omitted.
        if (lastArticle != null && lastArticle.id.equals(data.article.getArticleId())) {
            traceCode = lastArticle.getTace_code();
        }
        // data.same decides whether the remembered search item matches this article. The three ids
        // are copied raw, so null values are possible.
        if (lastSearch != null && data.same(lastSearch)) {
            // 如果搜索列表不为空，说明从搜索进来的
            param.put("ops_request_misc", lastSearch.getOps_request_misc());
            param.put("request_id", lastSearch.getRequest_id());
            param.put("biz_id", lastSearch.getBiz_id());
        }

        // The article URL becomes the sub type of the event, and the share type becomes the event
        // type.
        String url = data.article.getUrl();

        param.put("shared_to", sharedTo);
        // TextUtils.isEmpty also rejects a null trace code, so a missing match leaves the key out.
        if (!TextUtils.isEmpty(traceCode)) {
            param.put("trace_code", traceCode);
        }
        // 分享上报
        uploadEvent(shareType, url, param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadEvent(String type) {
        // Sends an empty sub type and null params, whereas the (type, params) overloads pass a
        // null sub type.
        LogAnalysis.upEvent(type, "", null, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadEvent(String type, Map<String, Object> params, PageTrace current, PageTrace referer) {
        // Fills in a null sub type and routes through the five-argument uploadEvent.
        uploadEvent(type, null, params, current, referer);
    }

    public static void uploadEventWithDuration(String eventName, Map<String, Object> params,
                                               PageTrace current, PageTrace referer, final long duration) {
        // Page duration is tracked only with a non-null current trace and a duration of zero or
        // more. Example: duration -1 skips the tracking call, but the event is still sent through
        // uploadEventRaw with an empty sub type.
        if (current != null && duration >= 0) {
            AnalysisTrackingUtils.trackPageDuration(current.pageKey, current.path, duration);
        }
        uploadEventRaw(eventName, "", params, current, referer);
    }

    public static void uploadEventResetSession(String eventName, boolean isHot) {
        // isHot picks the action object: true gives hot, false gives cool. The action is later
        // sent as the event sub type.
        String action = "cool";
        if (isHot) {
            action = "hot";
        }
        // 冷启动时如果还没有会话 ID，生成新的会话
        if (!isHot) {
            // Hot starts never touch the session id, and cold starts keep an id that is already
            // set.
            if (StringUtils2.isEmpty(AnalyzeInit.SESSION_ID)) {
                AnalyzeInit.SESSION_ID = UUID.randomUUID().toString();
            }
        }
        // Only a positive CSDNApp.mCacheTime is reset to -1; zero or negative values are left
        // alone.
        if (CSDNApp.mCacheTime > 0) {
            CSDNApp.mCacheTime = -1L;
        }
        uploadEvent(eventName, action, null, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadEvent(String type, String subType, Map<String, Object> params, PageTrace current, PageTrace referer) {
        // Supplies a null extra before delegating.
        uploadEvent(type, subType, null, params, current, referer);
    }

    public static void uploadEvent(String type, String subType, String extra, Map<String, Object> params) {
        // Uses the global traces as they are, with no null fallback beyond what LogAnalysis does.
        uploadEvent(type, subType, extra, params, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadEvent(String type, String subType, String extra, Map<String, Object> params, PageTrace current, PageTrace referer) {
        // All uploadEvent overloads with type and sub type converge here. Only type, subType,
        // params and the traces reach LogAnalysis.upEvent.
        LogAnalysis.upEvent(type, subType, params, current, referer);
    }

    public static void uploadWebTiming(String url, WebPerformanceTiming webPerformanceTiming) {
        try {
            // The identity fields are the same as in uploadSocketError. username is a dash when no
            // user is logged in.
            String appInfo = AppInfoUtils.getAppVersion();
            JSONObject httpError = new JSONObject();
            httpError.put("url", url);
            httpError.put("username", UserSession.isLoggedIn()
                    ? UserSession.getUsername() : "-");
            httpError.put("network", AnalysisNetUtils.getNetworkState(CSDNApp.csdnApp));
            httpError.put("appversion", appInfo);
            httpError.put("browserId", BrowserIdProvider.getBrowserId(CSDNApp.csdnApp));
            httpError.put("oaid", OaidCache.getOaid());
            httpError.put("platform", "Android");
            // Each timing is the difference of two marks from the same WebPerformanceTiming.
            // Example: domainLookupStart 120 and domainLookupEnd 150 give dnstiming 30. Marks that
            // end earlier than they start yield negative values.
            httpError.put("dnstiming", webPerformanceTiming.getDomainLookupEnd() - webPerformanceTiming.getDomainLookupStart()); //dns时间
            httpError.put("tcptiming", webPerformanceTiming.getConnectEnd() - webPerformanceTiming.getConnectStart()); //tcp时间
            httpError.put("requesttiming", webPerformanceTiming.getResponseEnd() - webPerformanceTiming.getResponseStart()); //请求时间
            httpError.put("domtiming", webPerformanceTiming.getDomComplete() - webPerformanceTiming.getDomInteractive()); //Dom解析时间
            httpError.put("wheetScreentiming", webPerformanceTiming.getDomLoading() - webPerformanceTiming.getFetchStart()); //白屏时间
            httpError.put("firstscreentime", webPerformanceTiming.getDomLoading() - webPerformanceTiming.getFetchStart()); //首屏时间
            httpError.put("domreadytiming", webPerformanceTiming.getDomContentLoadedEventEnd() - webPerformanceTiming.getFetchStart()); //domReady时间
            httpError.put("domloadtiming", webPerformanceTiming.getLoadEventEnd() - webPerformanceTiming.getLoadEventStart()); //dom加载时间
            httpError.put("onloadtiming", webPerformanceTiming.getLoadEventEnd() - webPerformanceTiming.getFetchStart()); //onload时间
            httpError.put("redirecttime", webPerformanceTiming.getRedirectEnd() - webPerformanceTiming.getRedirectStart()); //重定向时间
            httpError.put("domstartstoloadtime", webPerformanceTiming.getResponseEnd() - webPerformanceTiming.getNavigationStart()); //dom从开始加载数据到结束加载数据的时间
            httpError.put("domloadingcompletiontime", webPerformanceTiming.getDomComplete() - webPerformanceTiming.getDomLoading()); //dom加载完成时间
            httpError.put("domanalysiscompletiontime", webPerformanceTiming.getDomInteractive() - webPerformanceTiming.getDomLoading()); //dom解析完成时间
            httpError.put("loadPagetime", webPerformanceTiming.getLoadEventEnd() - webPerformanceTiming.getNavigationStart()); //页面完全加载时间
            httpError.put("ttfbtime", webPerformanceTiming.getResponseStart() - webPerformanceTiming.getNavigationStart()); //ttfb时间
            httpError.put("appcachetime", webPerformanceTiming.getDomainLookupStart() - webPerformanceTiming.getFetchStart()); //读取appcache缓存时间
            httpError.put("unloadEvent", webPerformanceTiming.getUnloadEventEnd() - webPerformanceTiming.getUnloadEventStart()); //卸载页面时间
            httpError.put("fullloadtime", webPerformanceTiming.getDomComplete() - webPerformanceTiming.getNavigationStart()); //页面完全可交互时间
            httpError.put("activetime", webPerformanceTiming.getDomInteractive() - webPerformanceTiming.getNavigationStart()); //用户可交互时间

            // The whole object is sent as one JSON string. A null webPerformanceTiming or any JSON
            // failure lands in the catch, and nothing is sent.
            LogAnalysis.upWebTimeError(httpError.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报长连接错误
     */
    public static void uploadSocketError(String linkServer, String extra, String errorMsg, String funcName, String channelType) {
        // Same identity fields as uploadWebTiming plus the caller's server, message, function and
        // channel strings. Any failure is printed, and nothing is sent.
        try {
            String appInfo = AppInfoUtils.getAppVersion();
            JSONObject socketError = new JSONObject();
            socketError.put("username", UserSession.isLoggedIn() ? UserSession.getUsername() : "-");
            socketError.put("network", AnalysisNetUtils.getNetworkState(CSDNApp.csdnApp));
            socketError.put("appversion", appInfo);
            socketError.put("browserId", BrowserIdProvider.getBrowserId(CSDNApp.csdnApp));
            socketError.put("oaid", OaidCache.getOaid());
            socketError.put("platform", "Android");
            socketError.put("linkServer", linkServer);
            socketError.put("errorMsg", errorMsg);
            socketError.put("funcName", funcName);
            socketError.put("channelType", channelType);
            LogAnalysis.upSocketError(socketError.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报缓存的网络请求错误，上报后清空
     */
    public static void uploadHttpErrors() {
        // Sends every recorded HTTP error as its own JSON record and then starts a fresh list.
        try {
            HttpErrorReportConfig config = HttpReportConfigUtils.getHttpErrorReportConfig();
            // A missing config allows reporting; only a config with isOpenHTTPErrorReport false
            // stops it, and in that case the recorded list is kept.
            if (config != null && !config.isOpenHTTPErrorReport) {
                return;
            }
            List<HttpError> httpErrors = HttpErrorRecorder.httpErrors;
            // A null or empty list returns before any work and leaves HttpErrorRecorder.httpErrors
            // as it is.
            if (httpErrors == null || httpErrors.size() <= 0) {
                return;
            }
            // The device brand string is built once per call and shared by every record.
            String brand = Build.BRAND + " " + Build.MODEL;
            int length = brand.length();
            // 控制字符（制表符除外）和非 ASCII 字符替换为空格
            for (int i = 0; i < length; i++) {
                char charAt = brand.charAt(i);
                // Characters below 0x20 except tab, and every character from 0x7F up, become
                // spaces. String.replace swaps every copy of that character and keeps the length,
                // so the loop bound and index stay valid. Example: a model name with one accented
                // letter keeps its length, with that letter turned into a space.
                if (charAt <= '\u001f' && charAt != '\t' || charAt >= '\u007f') {
                    brand = brand.replace(charAt, ' ');
                }
            }
            // The app version is read once per call, not once per error.
            String appInfo = AppInfoUtils.getAppVersion();
            for (HttpError error : httpErrors) {
                try {
                    // A malformed or null error.url makes this constructor throw, which skips only
                    // that entry.
                    URL errorUrl = new URL(error.url);
                    JSONObject object = new JSONObject();
                    object.put("businessCode", error.businessCode);
                    object.put("httpCode", error.httpCode);
                    // sysversion is the SDK level as a string, so it is quoted in the JSON.
                    object.put("sysversion", "" + Build.VERSION.SDK_INT);
                    // host and path come from the parsed URL, while the raw URL string is also
                    // kept under url.
                    object.put("host", errorUrl.getHost());
                    object.put("username", error.username);
                    object.put("network", error.network);
                    object.put("url", error.url);
                    object.put("path", errorUrl.getPath());
                    object.put("appversion", appInfo);
                    object.put("brand", brand);
                    object.put("method", error.method);
                    object.put("error", error.error);
                    object.put("headerHost", error.headerHost);
                    object.put("time", error.time);
                    object.put("platform", "Android");
                    // Headers are stored as a JSON object serialised to a string inside the outer
                    // object, not as a nested object.
                    object.put("allHeaderFields", new JSONObject(error.allHeaderFields).toString());
                    Map<String, String> responseHeaders = error.responseHeaders;
                    // responseHeaders is added only when the map has entries; otherwise the key is
                    // absent.
                    if (responseHeaders != null && responseHeaders.size() > 0) {
                        object.put("responseHeaders", new JSONObject(error.responseHeaders).toString());
                    }
                    // An empty or null params string is sent as a dash.
                    object.put("params", TextUtils.isEmpty(error.params) ? "-" : error.params);
                    // Each error is sent on its own, so a failure in one record does not stop
                    // earlier records from having been sent.
                    LogAnalysis.upHttpError(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After every recorded error has been sent, the shared list is replaced with a new
            // empty list rather than cleared in place. If a step outside the per-entry handling
            // throws, control jumps to the catch and skips this line. A URL that java.net.URL
            // cannot parse only skips its own entry.
            // The whole list is then kept for the next call, including entries that were already
            // sent.
            HttpErrorRecorder.httpErrors = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadEvent(String type, String subType, Map<String, Object> params) {
        // Uses the global traces with the given sub type.
        uploadEvent(type, subType, params, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * @param type
     * @param subtype
     * @param params
     * @param current
     * @param referer
     */
    public static void uploadEventRaw(String type, String subtype, Map<String, Object> params, PageTrace current, PageTrace referer) {
        // Bypasses the overload chain and calls LogAnalysis.upEvent directly, with the sub type
        // passed as given.
        LogAnalysis.upEvent(type, subtype, params, current, referer);
    }

    public static void uploadEvent(String type, Map<String, Object> params) {
        // Passes a null sub type and the global traces.
        uploadEvent(type, null, params, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void uploadPageView() {
        // Sends a page view with null params against the global traces.
        uploadPageView(null);
    }

    public static void uploadPageView(Map<String, Object> params) {
        uploadPageView(params, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 上报页面流量
     *
     * @param current
     * @param referer
     * @param params
     */
    public static void uploadPageView(Map<String, Object> params, PageTrace current, PageTrace referer) {
        // Every uploadPageView overload ends here.
        LogAnalysis.upPageView(params, current, referer);
    }

    public static void uploadCourseClick(
            final String course_id,
            final int course_lexile_score,
            final String courseTitle,
            final String path,
            final String courseAuthor,
            final String grade,
            final String subject,
            final String level) {

    }

    /**
     * 课程点击上报
     *
     * @param map
     * @param link
     * @param subType
     */
    public static void uploadCourseClick(final Map<String, Object> map, final String link, String... subType) {
        // Only the first vararg is used. Example: (map, link, a, b) gives sub type a; no varargs
        // gives feed. The click goes directly to upClick with the global traces.
        String force_sub = "feed";
        if (subType != null && subType.length > 0) {
            force_sub = subType[0];
        }
        LogAnalysis.upClick(link, force_sub, map, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upAliAllClick(Map<String, Object> keyValue, Map<String, Object> log, String action) {
        // Fills in the global traces and keeps the action last.
        upAliAllClick(keyValue, log, AnalysisConstants.current, AnalysisConstants.referer, action);
    }

    public static void upAliAllClick(Map<String, Object> keyValue, Map<String, Object> log, PageTrace current, PageTrace referer, String action) {
        // element_path defaults to an empty string when the map is null, empty or lacks the key.
        String element_path = "";
        if (keyValue != null && keyValue.size() > 0) {
            try {
                // A non-String value throws ClassCastException, which is caught here, so
                // element_path stays empty and the click is still sent.
                String path = (String) keyValue.get("element_path");
                if (StringUtils2.isNotEmpty(path)) {
                    element_path = path;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // keyValue and log are passed to upAllClick as separate maps, not merged.
        LogAnalysis.upAllClick(element_path, action, log, keyValue, current, referer);
    }

    /**
     * 搜索联想词曝光
     *
     * @param list
     */
    public static void exposeAssociateWords(List<HotWordResponse.ItemsBean> list, PageTrace current, PageTrace referer) {
        // Items with style assist_cknow are skipped, as are null entries; every other item gets
        // its own associateword exposure.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HotWordResponse.ItemsBean item = list.get(i);
                if (item == null || "assist_cknow".equals(item.getStyle())) {
                    continue;
                }
                Map<String, Object> param = new HashMap<>();
                // key_word comes first, then report data, then the tracking codes. The report data
                // can replace key_word, and the tracking codes replace any matching keys from the
                // report data.
                param.put("key_word", StringUtils2.isNotEmpty(item.getProduct_id()) ? item.getProduct_id() : "");
                if (item.getReport_data() != null && item.getReport_data().getData() != null) {
                    param.putAll(item.getReport_data().getData());
                }
                if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
                    param.put("from_tracking_code", SearchActivity.trackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
                    param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
                    param.put("from_code", SearchActivity.fromCode);
                }
                LogAnalysis.upExpose("", "associateword", param, current, referer);
            }
        }
    }

    /**
     * 搜索猜词曝光
     *
     * @param list
     */
    public static void exposeGuessWords(List<HotWordResponse.ItemsBean> list, PageTrace current, PageTrace referer) {
        // Null items are skipped; each other item produces one guess_word exposure.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HotWordResponse.ItemsBean item = list.get(i);
                if (item == null) {
                    continue;
                }
                Map<String, Object> param = new HashMap<>();
                // hot_flag is added only when it equals 1, so the key is absent for other values.
                if (item.getExt() != null && item.getExt().hot_flag == 1) {
                    param.put("hot_flag", item.getExt().hot_flag);
                }
                if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
                    param.put("from_tracking_code", SearchActivity.trackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
                    param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
                    param.put("from_code", SearchActivity.fromCode);
                }

                // The order here differs from the associate-word exposure. The tracking codes come
                // first, then key_word, then report data, so report data takes precedence over all
                // of them. Example: report data {from_code: x} replaces SearchActivity.fromCode.
                param.put("key_word", StringUtils2.isNotEmpty(item.getProduct_id()) ? item.getProduct_id() : "");
                if (item.getReport_data() != null && item.getReport_data().getData() != null) {
                    param.putAll(item.getReport_data().getData());
                }

                LogAnalysis.upExpose("", "guess_word", param, current, referer);
            }
        }
    }

    /**
     * 点击猜词
     *
     * @param item
     */
    public static void upGuessSearchClick(final HotWordResponse.ItemsBean item, PageTrace current, PageTrace referer) {
        if (item == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // key_word is the raw product id, which may be null, whereas the exposures use an empty
        // string.
        param.put("key_word", item.getProduct_id());
        if (item.getExt() != null && item.getExt().hot_flag == 1) {
            param.put("hot_flag", item.getExt().hot_flag);
        }
        // The UTM source is set only when the report data map is present. The tracking codes are
        // written after the report data and therefore take precedence over it.
        if (item.getReport_data() != null && item.getReport_data().getData() != null) {
            setReportUtmSource(item.getReport_data());
            param.putAll(item.getReport_data().getData());
        }
        if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
            param.put("from_tracking_code", SearchActivity.trackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
            param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
            param.put("from_code", SearchActivity.fromCode);
        }
        // The click goes directly to upClick with the caller's traces.
        LogAnalysis.upClick("", "guess_word", param, current, referer);
    }

    /**
     * 点击联想词
     *
     * @param item
     */
    public static void upAssistSearchClick(final HotWordResponse.ItemsBean item) {
        if (item == null) {
            return;
        }
        // Unlike the guess-word click, no tracking codes are added, and the global traces are used
        // through uploadClick.
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", item.getProduct_id());
        if (item.getReport_data() != null && item.getReport_data().getData() != null) {
            setReportUtmSource(item.getReport_data());
            param.putAll(item.getReport_data().getData());
        }
        uploadClick("", "associateword", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 搜索关键词曝光
     *
     * @param list
     */
    public static void exposeHotSearchList(final List<HotWordResponse.ItemsBean> list, PageTrace current, PageTrace referer) {
        // Null items are skipped. key_word and report data are written before the tracking codes,
        // so the tracking codes take precedence.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HotWordResponse.ItemsBean item = list.get(i);
                if (item == null) {
                    continue;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("key_word", StringUtils2.isNotEmpty(item.getProduct_id()) ? item.getProduct_id() : "");
                if (item.getReport_data() != null && item.getReport_data().getData() != null) {
                    param.putAll(item.getReport_data().getData());
                }

                if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
                    param.put("from_tracking_code", SearchActivity.trackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
                    param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
                    param.put("from_code", SearchActivity.fromCode);
                }

                LogAnalysis.upExpose("", "hotsearch", param, current, referer);
            }
        }
    }

    /**
     * 搜索关键词曝光
     *
     * @param item
     */
    public static void exposeHotSearch(final HotWordResponse.ItemsBean item, PageTrace current, PageTrace referer) {
        if (item == null) {
            return;
        }
        // The single-item hot search exposure sends no tracking codes, unlike exposeHotSearchList,
        // and key_word may be null.
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", item.getProduct_id());
        if (item.getReport_data() != null && item.getReport_data().getData() != null) {
            param.putAll(item.getReport_data().getData());
        }
        LogAnalysis.upExpose("", "hotsearch", param, current, referer);
    }

    /**
     * 搜索关键词点击
     *
     * @param item
     */
    public static void uploadClick(final HotWordResponse.ItemsBean item, PageTrace current, PageTrace referer) {
        if (item == null) {
            return;
        }
        // The UTM source is set unconditionally, relying on setReportUtmSource's own null checks.
        setReportUtmSource(item.getReport_data());
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", item.getProduct_id());
        if (item.getReport_data() != null && item.getReport_data().getData() != null) {
            param.putAll(item.getReport_data().getData());
        }
        LogAnalysis.upClick("", "hotsearch", param, current, referer);
    }

    /**
     * 搜索关键词点击
     *
     * @param item
     */
    public static void uploadSearchAction(final HotWordResponse.ItemsBean item, PageTrace current, PageTrace referer) {
        if (item == null) {
            return;
        }
        // Recorded as a search_action event with a null sub type against the global traces, not as
        // a click. The given traces are not used.
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", item.getProduct_id());
        // The default-word flag is read from SearchActivity at the time of the call, as in
        // buildSearchMap.
        param.put("is_default_word", SearchActivity.isDefaultWord ? 1 : 0);
        if (item.getReport_data() != null && item.getReport_data().getData() != null) {
            setReportUtmSource(item.getReport_data());
            param.putAll(item.getReport_data().getData());
        }
        uploadEvent("search_action", param);
    }

    /**
     * 文章划词曝光
     */
    public static void exposeSelectWord(String word, PageTrace current, PageTrace referer) {
        // A null or empty word returns before anything is built.
        if (StringUtils2.isEmpty(word)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", !StringUtils2.isNotEmpty(word) ? "" : word);
        LogAnalysis.upExpose("", "art_select_word", param, current, referer);
    }

    /**
     * 文章划词点击
     */
    public static void upArt_select_wordClick(String word, PageTrace current, PageTrace referer) {
        if (StringUtils2.isEmpty(word)) {
            return;
        }
        // The word is already checked as non-empty, so key_word always carries it.
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", word);
        LogAnalysis.upClick("", "art_select_word", param, current, referer);
    }

    /**
     * 上传搜索历史
     *
     * @param hisWord
     */
    public static void upHisWordClick(String hisWord, PageTrace current, PageTrace referer) {
        // Only null is rejected; an empty history word is still reported with an empty key_word.
        if (hisWord == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("key_word", hisWord);

        if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
            param.put("from_tracking_code", SearchActivity.trackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
            param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
        }

        if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
            param.put("from_code", SearchActivity.fromCode);
        }

        LogAnalysis.upClick("", "his_word", param, current, referer);
    }

    /**
     * 搜索历史曝光
     *
     * @param hisWords
     */
    public static void exposeHistoryWords(List<String> hisWords, PageTrace current, PageTrace referer) {
        // Null entries are skipped. key_word is written after the tracking codes, and an empty
        // word becomes an empty string.
        if (hisWords != null && hisWords.size() > 0) {
            for (int i = 0; i < hisWords.size(); i++) {
                String hisWord = hisWords.get(i);
                if (hisWord == null) {
                    continue;
                }

                Map<String, Object> param = new HashMap<>();

                if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
                    param.put("from_tracking_code", SearchActivity.trackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
                    param.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
                }

                if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
                    param.put("from_code", SearchActivity.fromCode);
                }

                param.put("key_word", StringUtils2.isNotEmpty(hisWord) ? hisWord : "");
                LogAnalysis.upExpose("", "his_word", param, current, referer);
            }
        }
    }


    /**
     * 专栏点击操作(推荐)
     *
     * @param data
     */
    public static void uploadColumnRecommendClick(ColumnRecommendData data, int pos, final PageTrace trace, final PageTrace referer) {
        if (data == null) {
            return;
        }
        // Same pattern as the blog recommendation click, with title added. The click goes directly
        // to upClick with the caller's traces, which are not replaced when null.
        ReportDataBean reportDataBean = data.report_data;
        if (reportDataBean != null) {
            setReportUtmSource(reportDataBean);
        }
        String cu = data.url;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("strategy", data.strategy);
        param.put("list_index", pos);
        param.put("title", data.title);
        if (!TextUtils.isEmpty(data.type)) {
            param.put("production", data.type);
        }
        if (data.report_data != null && data.report_data.getData() != null && data.report_data.getData().size() > 0) {
            param.putAll(data.report_data.getData());
        }
        LogAnalysis.upClick(cu, "pay_column_recommend", param, trace, referer);
    }

    public static void upso_list_focusClick(PageTrace current, PageTrace referer) {
        // A click with no URL and no parameters, only the sub type and the traces.
        LogAnalysis.upClick("", "so_list_focus", null, current, referer);
    }

    /**
     * @param current
     * @param referer
     */
    public static void uptoolbar_focusClick(PageTrace current, PageTrace referer) {
        // Same shape as the search-list focus click, with sub type toolbar_focus.
        LogAnalysis.upClick("", "toolbar_focus", null, current, referer);
    }

    /**
     * 信息流item点击操作
     */
    public static void upFocusClick(FocusExtendBean data, int pos) {
        if (data == null) {
            return;
        }
        ReportDataBean reportDataBean = data.report_data;
        if (reportDataBean != null) {
            setReportUtmSource(reportDataBean);
        }
        // list_index is written before the report data, so report data can replace it.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", pos);
        if (data.report_data != null && data.report_data.getData() != null && data.report_data.getData().size() > 0) {
            param.putAll(data.report_data.getData());
        }
        // Recorded under sub type follow_feed through uploadClick, with the global traces.
        uploadClick(data.url, "follow_feed", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 信息流item曝光操作
     */
    public static void exposeFocusFeed(FocusExtendBean data, int pos, final PageTrace trace, final PageTrace referer) {
        if (data == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", pos);
        // Report data is merged without a size check, so an empty map simply adds nothing.
        if (data.report_data != null && data.report_data.getData() != null) {
            param.putAll(data.report_data.getData());
        }
        LogAnalysis.upExpose(data.url, "follow_feed", param, trace, referer);
    }

    /**
     * 关注推荐
     */
    public static void uploadFocusClick(RecommendedFollowItemBean.ListBean bean, int pos) {
        if (bean == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // Report data is merged first and list_index is written after it, so the position always
        // wins here.
        if (bean.getReport_data() != null && bean.getReport_data().getData() != null) {
            param.putAll(bean.getReport_data().getData());
        }
        param.put("list_index", pos);
        // A null username gives an empty URL instead of a profile URL.
        uploadClick(bean.getUsername() != null ? "https://app.torrilor.net/other?username=" + bean.getUsername() : "", "user", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 关注推荐
     */
    public static void exposeUserRecommend(RecommendedItemNewBean bean, int pos, final PageTrace trace, final PageTrace referer) {
        if (bean == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The report data and username come from the nested getMbean object; a null getMbean gives
        // an empty URL and only list_index.
        if (bean.getMbean() != null && bean.getMbean().getReport_data() != null && bean.getMbean().getReport_data().getData() != null) {
            param.putAll(bean.getMbean().getReport_data().getData());
        }
        param.put("list_index", pos);
        String url = (bean.getMbean() != null && bean.getMbean().getUsername() != null) ? "https://app.torrilor.net/other?username=" + bean.getMbean().getUsername() : "";
        LogAnalysis.upExpose(url, "user", param, trace, referer);
    }

    /**
     * 关注息流可能喜欢的博主内容点击
     */
    public static void upFocusUserContentClick(HomeItemDataV2 data, int pos) {
        if (data == null) {
            return;
        }
        ReportDataBean reportDataBean = data.report_data;
        if (reportDataBean != null) {
            // Same map layout as upFocusClick, recorded under sub type follow_user_feed.
            setReportUtmSource(reportDataBean);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", pos);
        if (data.report_data != null && data.report_data.getData() != null && data.report_data.getData().size() > 0) {
            param.putAll(data.report_data.getData());
        }
        uploadClick(data.url, "follow_user_feed", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 关注息流可能喜欢的博主内容曝光
     */
    public static void exposeFollowUserFeed(HomeItemDataV2 data, int pos, final PageTrace trace, final PageTrace referer) {
        if (data == null) {
            return;
        }
        // Exposure twin of upFocusUserContentClick, using the caller's traces.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", pos);
        if (data.report_data != null && data.report_data.getData() != null && data.report_data.getData().size() > 0) {
            param.putAll(data.report_data.getData());
        }
        LogAnalysis.upExpose(data.url, "follow_user_feed", param, trace, referer);
    }

    public static void uploadInterviewPageEvent() {
        // Fixed event name with an empty sub type and no params.
        LogAnalysis.upEvent("Interview_page", "", null, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 资讯点击
     *
     * @param bean
     */
    public static void uploadNewsClick(HomeInformationBean bean, int pos) {
        if (bean == null) {
            return;
        }
        // No report data here; id, itemId and title are copied as they are.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("list_index", pos);
        param.put("id", bean.id);
        param.put("itemId", bean.itemId);
        param.put("title", bean.title);
        uploadClick(bean.url, "news", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void exposeNews(HomeInformationBean bean, int pos, final PageTrace trace, final PageTrace referer) {
        if (bean == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // Same keys as uploadNewsClick, so the exposure and click records match.
        param.put("list_index", pos);
        param.put("id", bean.id);
        param.put("itemId", bean.itemId);
        param.put("title", bean.title);
        LogAnalysis.upExpose(bean.url, "news", param, trace, referer);
    }

    public static void upCollectionListClick(String collectionType, PageTrace trace, PageTrace referer) {
        Map<String, Object> param = new HashMap<>();
        // The collection type is the only parameter.
        param.put("type", collectionType);
        LogAnalysis.upClick("", "collection_list", param, trace, referer);
    }

    public static void upBlogDeatilCollectionChangeClick(PageTrace trace, PageTrace referer) {
        // Fixed event name with the caller's traces.
        LogAnalysis.upEvent("blog_detail_collection_change_click", "", null, trace, referer);
    }

    /**
     * 专辑列表点击
     */
    public static void uploadAudioListClick() {
        // A fixed path without a scheme stands in for the URL, and params stay null.
        String elementPath = "app.torrilor.net/audio/list";
        uploadClick(elementPath, "audio", null, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upCollectionFolderListClick(String type, String folderName, PageTrace trace, PageTrace referer) {
        Map<String, Object> param = new HashMap<>();
        // The type argument is stored under page, and the folder name under name.
        param.put("page", type);
        param.put("name", folderName);
        LogAnalysis.upClick("", "collection_folder_click", param, trace, referer);
    }

    public static void upBlogDetailCollectionClick(String articleId, String actionStatus, String m_report_actiontype, PageTrace trace, PageTrace referer) {
        Map<String, Object> param = new HashMap<>();
        param.put("articleId", articleId);
        // actionStatus and actionType are added only when non-empty; articleId is always written,
        // even when null.
        if (StringUtils2.isNotEmpty(actionStatus)) {
            param.put("actionStatus", actionStatus);
        }
        if (StringUtils2.isNotEmpty(m_report_actiontype)) {
            param.put("actionType", m_report_actiontype);
        }
        LogAnalysis.upEvent("blog_detail_collection_click", "", param, trace, referer);
    }

    /**
     * @param bean
     * @param tabId 底部tabBar MainTabId
     */
    public static void uploadClick(MeConfigBean bean, String tabId) {
        if (bean == null) {
            return;
        }
        String url = bean.url;
        Map<String, Object> param = new HashMap<>();
        // tabId and subId fall back to empty strings. The sub type is empty, so the record is told
        // apart by these keys.
        param.put("tabId", StringUtils2.isNotEmpty(tabId) ? tabId : "");
        param.put("subId", StringUtils2.isNotEmpty(bean.subId) ? bean.subId : "");
        uploadClick(url, "", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * @param url
     * @param obj
     */
    public static void uploadClick(String url, String obj) {
        Map<String, Object> param = new HashMap<>();
        // The obj argument is stored under mineButton and defaults to an empty string.
        param.put("mineButton", StringUtils2.isNotEmpty(obj) ? obj : "");
        uploadClick(url, "", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 直播推荐点击
     *
     * @param data
     * @param sourceName
     */
    public static void upClickLive(UserLiveItem data, String sourceName) {
        if (data == null) {
            return;
        }
        String url = data.url;
        Map<String, Object> param = new HashMap<>();
        // sourceName is stored under liveUsername, and the click uses sub type feed.
        param.put("liveId", data.liveId);
        param.put("liveUsername", sourceName);
        uploadClick(url, "feed", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void exposeHotRank(HotRankBean bean, int position, PageTrace current, PageTrace referer) {
        if (bean == null) {
            return;
        }
        String url = bean.getUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        // Same product keys as uploadHotRankClick. Report data is merged last and can replace
        // them.
        params.put("list_index", position);
        params.put("recommend_type", bean.getRecommend_type());
        params.put("product_type", bean.getProduct_type());
        params.put("product_id", bean.getProduct_id());
        if (bean.getReport_data() != null && bean.getReport_data().getData() != null && bean.getReport_data().getData().size() > 0) {
            params.putAll(bean.getReport_data().getData());
        }
        LogAnalysis.upExpose(url, "rank_blog", params, current, referer);
    }

    public static void exposeHotRankUser(HotRankUserListBean bean, int position, PageTrace current, PageTrace referer) {
        if (bean == null) {
            return;
        }
        String url = bean.getUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list_index", position);
        // Ranked-user exposure reads report_data as a field, while the ranked-user click sends no
        // report data at all.
        if (bean.report_data != null && bean.report_data.getData() != null && bean.report_data.getData().size() > 0) {
            params.putAll(bean.report_data.getData());
        }
        LogAnalysis.upExpose(url, "rank_user", params, current, referer);
    }


    /**
     * 结束播放时间
     *
     * @param videoName 视频名称
     * @param videoId   视频Id
     * @param time      播放时长
     */
    public static void uploadEvent(String videoName, String videoId, int time) {
        // Both the title and the id must be non-empty; a zero time is still sent.
        if (StringUtils2.isEmpty(videoName) || StringUtils2.isEmpty(videoId)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("video_title", videoName);
        param.put("video_id", videoId);
        param.put("video_play_length", time);
        LogAnalysis.upEvent("video_stop", "", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 结束阅读时间
     */
    public static void uploadReadStop(final String articleId, int progress, long mReadTime, String currentPageName, String previousPageName, List<String> chapters) {
        if (StringUtils2.isNotEmpty(articleId)) {
            Map<String, Object> param = new HashMap<>();
            // Both traces start from currentPageName. The referer path is then replaced with
            // previousPageName when that is non-empty, so with no previous page both traces
            // describe the current page.
            PageTrace current = new PageTrace(currentPageName);
            PageTrace referer = new PageTrace(currentPageName);
            if (StringUtils2.isNotEmpty(previousPageName)) {
                referer.setPath(previousPageName);
            }
            // chapters is never null in the record; a null or empty input becomes an empty list.
            if (chapters != null && chapters.size() > 0) {
                param.put("chapters", chapters);
            } else {
                param.put("chapters", new ArrayList<String>());
            }
            param.put("read_word_count", progress);
            param.put("read_time", mReadTime);
            // The article id is sent as the event sub type, not as a parameter.
            uploadEvent("read_stop", articleId, param, current, referer);
        }
    }

    /**
     * 书籍下载
     */
    public static void uploadBookDownload(final String articleId) {
        if (StringUtils2.isNotEmpty(articleId)) {
            // Sent only for a non-empty id, which becomes the sub type.
            uploadEvent("book_download", articleId, null, AnalysisConstants.current, AnalysisConstants.referer);
        }
    }

    public static void exposeAddFocusUser(AddFocusUser data, PageTrace current, PageTrace referer) {
        if (data == null) {
            return;
        }
        // list_index is written after the report data, so the position wins. Both the URL and the
        // sub type are empty.
        Map<String, Object> param = new HashMap<>();
        if (data.getReport_data() != null && data.getReport_data().getData() != null) {
            param.putAll(data.getReport_data().getData());
        }
        param.put("list_index", data.getPos());
        LogAnalysis.upExpose("", "", param, current, referer);
    }

    /**
     * 点击上报
     *
     * @param data
     */
    public static void uploadClick(AddFocusUser data) {
        if (data == null) {
            return;
        }
        // setReportUtmSource handles a null report data object itself, so it runs before the null
        // check on the map.
        setReportUtmSource(data.getReport_data());
        Map<String, Object> param = new HashMap<>();
        if (data.getReport_data() != null && data.getReport_data().getData() != null) {
            param.putAll(data.getReport_data().getData());
        }
        param.put("list_index", data.getPos());
        uploadClick("", "", param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static Map<String, Object> getBlinkReportData(final BlinkBean blinkBean) {
        // Returns the report map only when it has entries, and null otherwise. blinkBean itself
        // must not be null.
        if (blinkBean.reportData != null && blinkBean.reportData.getData() != null && blinkBean.reportData.getData().size() > 0) {
            return blinkBean.reportData.getData();
        }
        return null;
    }

    public static void uploadBlinkClick(final BlinkBean blinkBean, int pos, String detailType) {
        if (blinkBean == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The detail URL is built from blinkId, and the caller's detailType becomes the sub type.
        // list_index is written before the report data, so report data can replace it.
        if (blinkBean.reportData != null) {
            setReportUtmSource(blinkBean.reportData);
        }
        param.put("list_index", pos);
        if (blinkBean.reportData != null && blinkBean.reportData.getData() != null && blinkBean.reportData.getData().size() > 0) {
            param.putAll(blinkBean.reportData.getData());
        }
        uploadClick("https://app.torrilor.net/blink/detail?id=" + blinkBean.blinkId, detailType, param, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void exposeBlinkFeed(final BlinkBean blinkBean, int pos, final PageTrace trace, final PageTrace referer) {
        if (blinkBean == null) return;
        // The position is written after the report data and wins. The exposure uses sub type feed.
        Map<String, Object> param = new HashMap<String, Object>();
        if (blinkBean.reportData != null && blinkBean.reportData.getData() != null) {
            param.putAll(blinkBean.reportData.getData());
        }
        param.put("list_index", pos);
        exposeEvent("https://app.torrilor.net/blink/detail?id=" + blinkBean.blinkId, "feed", param, trace, referer);
    }

    public static void exposeBlink(final BlinkBean blinkBean, int pos, String detailType, final PageTrace trace, final PageTrace referer) {
        if (blinkBean == null) return;
        // The sub type is detailType, or blink when detailType is null or empty.
        Map<String, Object> param = new HashMap<String, Object>();
        if (blinkBean.reportData != null && blinkBean.reportData.getData() != null) {
            param.putAll(blinkBean.reportData.getData());
        }
        param.put("list_index", pos);
        exposeEvent("https://app.torrilor.net/blink/detail?id=" + blinkBean.blinkId, StringUtils2.isNotEmpty(detailType) ? detailType : "blink", param, trace, referer);
    }

    public static String getBlinkFromLabel(String from) {
        // Eight known source keys map to fixed display labels. Null, empty or unknown values fall
        // through to the final label.
        if (StringUtils2.isNotEmpty(from)) {
            switch (from) {
                case "blink_from_fresh":
                    return "新鲜";
                case "blink_from_hot":
                    return "热门";
                case "blink_from_my":
                    return "我的";
                case "blink_from_near":
                    return "附近";
                case "blink_from_topic":
                    return "活动";
                case "blink_from_other":
                    return "他人页";
                case "blink_from_detail":
                    return "详情页";
                case "blink_from_video":
                    return "视频页";
                default:
                    break;
            }
        }
        return "其他";
    }

    public static Map<String, Object> getCourseClickMap(Map<String, Object> reportData, String url) {
        // destPageUrl goes in first, so report data containing destPageUrl replaces the given URL.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("destPageUrl", url);
        if (reportData != null && reportData.size() > 0) {
            param.putAll(reportData);
        }
        return param;
    }

    public static Map<String, Object> getHomeClickMap(HomeItemDataV2 item, int index) {
        // A null item yields a map with only list_index. Otherwise the fixed keys are written
        // after the report data and take precedence, while report data can still replace
        // list_index.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", index);
        if (item != null) {
            if (item.report_data != null && item.report_data.getData() != null) {
                param.putAll(item.report_data.getData());
            }
            param.put("strategy", item.strategy);
            param.put("trace_code", item.tace_code);
            param.put("production", item.product_type);
            param.put("destPageUrl", item.url);
        }
        return param;
    }

    public static Map<String, Object> getSearchClickMap(int position, String queryString, String ops_request_misc,
                                                        String request_id, String biz_id, ReportDataBean report_data) {
        // Unlike buildSearchMap, this map has no tracking codes, so_pv_id, strategy or
        // default-word flag; report data is still merged last.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", position);
        param.put("queryWord", queryString);
        param.put("ops_request_misc", ops_request_misc == null ? "" : ops_request_misc);
        param.put("request_id", request_id == null ? "" : request_id);
        param.put("biz_id", biz_id == null ? "" : biz_id);
        if (report_data != null && report_data.getData() != null) {
            param.putAll(report_data.getData());
        }
        return param;
    }

    public static Map<String, Object> getBlinkClickMap(Blin data, int index) {
        // data must not be null. Fixed keys after the merge take precedence over report data,
        // except list_index, which is written first.
        Map<String, Object> param = new HashMap<>();
        param.put("list_index", index);
        if (data.report_data != null && data.report_data.getData() != null) {
            param.putAll(data.report_data.getData());
        }
        param.put("destPageUrl", data.getAssumeUrl());
        param.put("strategy", StringUtils2.isNotEmpty(data.strategy) ? data.strategy : "");
        param.put("blink_type", data.type);
        return param;
    }

    public static void upblogpageEntranceClick(HotWordResponse.ItemsBean item, PageTrace current, PageTrace referer) {
        // A null item still sends the click with an empty map; key_word is added only when the
        // product id is non-empty.
        Map<String, Object> param = new HashMap<>();
        if (item != null) {
            if (StringUtils2.isNotEmpty(item.getProduct_id())) {
                param.put("key_word", item.getProduct_id());
            }
            if (item.getReport_data() != null && item.getReport_data().getData() != null) {
                setReportUtmSource(item.getReport_data());
                param.putAll(item.getReport_data().getData());
            }
        }
        LogAnalysis.upClick("", "blogpage_entrance_click", param, current, referer);
    }


    public static void uploadSuggestClick(int pos, SearchSuggest suggest, String searchContext) {
        try {
            // The whole method is wrapped in a try block, so any failure while building the map is
            // printed and the click is dropped.
            if (suggest == null || AnalysisConstants.current == null) {
                return;
            }
            setReportUtmSource(suggest.report_data);
            String so_pv_id = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
            Map<String, Object> param = buildSearchMap(pos, searchContext, suggest.getOps_request_misc(), suggest.getRequest_id(), suggest.getBiz_id(), suggest.report_data, so_pv_id);
            // queryString is written after buildSearchMap, so it takes precedence over the same
            // key from the report data.
            param.put("queryString", suggest.getQuery_string());
            uploadClick("", "search_suggest", param, AnalysisConstants.current, AnalysisConstants.referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadStartSourceDelay(String sourceDelay, long bootDuration) {
        // Records a start-source event with the boot duration in the log header rather than in the
        // params.
        Map<String, Object> param = new HashMap<>();
        param.put("source", sourceDelay);
        String action = "cool";
        // isReturningFromBackground decides the action object: true gives hot, false gives cool.
        if (ActivityLifecycleTracker.isReturningFromBackground) {
            action = "hot";
        }
        LogData logData = new LogData();
        // The boot duration goes into the header time field of a LogData built by hand, not
        // through uploadEvent.
        logData.header.time = bootDuration;
        logData.addAction("start_source_delay")
                .addActionObject(action)
                .addCurrentPage(AnalysisConstants.current)
                .addReferPage(AnalysisConstants.referer)
                .addTrackInfo(param)
                .upEvent();
        //状态还原
        ActivityLifecycleTracker.isReturningFromBackground = true;
        // After sending, the flag is set to true and defaultSource to default, so a second call
        // without other changes reports hot with a default source.
        ActivityLifecycleTracker.defaultSource = "default";
    }

    /**
     * 启动方式上报
     *
     * @param source
     */
    public static void uploadStartSource(String source) {
        // Records the start source as an event whose sub type is the action object.
        Map<String, Object> param = new HashMap<>();
        param.put("source", source);
        String action = "cool";
        // isFirstLaunch true gives hot. Because the flag is set to true after sending, a second
        // call reports hot unless the flag is set back to false in between.
        if (ActivityLifecycleTracker.isFirstLaunch) {
            action = "hot";
        }
        uploadEvent("start_source", action,
                param, AnalysisConstants.current, AnalysisConstants.referer);
        //状态还原
        ActivityLifecycleTracker.isFirstLaunch = true;
    }

    public static void uploadChatGptEnlargeClick(SearchAll info, String searchContext, int pos) {
        // The search-card helpers below each put a search_action value, plus any position data,
        // into a map that is nested under searchInfo. A null info or missing global current sends
        // nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("search_action", "n_ChatGPT_enlarge_click");
        uploadClick(param, info, searchContext, pos);
    }

    public static void uploadChatGptCopyClick(int page, SearchAll info, String searchContext, int pos) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_action", "n_ChatGPT_copy_click");
        // The page argument is stored under position.
        param.put("position", page);
        uploadClick(param, info, searchContext, pos);
    }

    public static void uploadChatGptFeedbackClick(int clickPosition, int vote, String text, String reason,
                                                  SearchAll info, String searchContext, int pos) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_action", "n_ChatGPT_feedback_click");
        // Feedback sends the click position, the vote under status, the text under query and the
        // reason under item.
        param.put("position", clickPosition);
        param.put("status", vote);
        param.put("query", text);
        param.put("item", reason);
        uploadClick(param, info, searchContext, pos);
    }

    public static void uploadChatGptModuleClick(SearchAll info, String searchContext, int pos) {
        Map<String, Object> param = new HashMap<>();
        // The module click carries only its search_action value.
        param.put("search_action", "n_ChatGPT_module_click");
        uploadClick(param, info, searchContext, pos);
    }

    public static void uploadChatGptLabelClick(int clickPosition, SearchAll info, String searchContext, int pos) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_action", "n_ChatGPT_label_click");
        // Same pattern as the copy click, with the click position under position.
        param.put("position", clickPosition);
        uploadClick(param, info, searchContext, pos);
    }

    public static void uploadChatGptExperienceClick(int clickPosition, SearchAll info, String searchContext, int pos) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_action", "n_ChatGPT_experience_click");
        // Same pattern as the label click, with a different search_action value.
        param.put("position", clickPosition);
        uploadClick(param, info, searchContext, pos);
    }

    /**
     * 搜索单个博客曝光
     *
     * @param pos           描述曝光的位置
     * @param searchContext 搜索的内容
     * @param info          搜索结果数据
     */
    public static void exposeSearchHit(ElasticBlog.Hits info, int pos, String searchContext, PageTrace trace, PageTrace referer) {
        if (info != null && info._source != null) {
            // so_pv_id comes from the passed trace, or an empty string when the trace is null.
            // Exposures neither set the UTM source nor update lastSearch.
            String so_pv_id = trace != null ? trace.so_pv_id : "";
            Map<String, Object> buildSearchMap = buildSearchMap(pos, searchContext, info._source.getOps_request_misc(), info._source.getRequest_id(), info._source.getBiz_id(), info._source.report_data, so_pv_id);
            exposeEvent(info._source.url, "search", buildSearchMap, trace, referer);
        }
    }

    /**
     * 搜索课程曝光
     */
    public static void exposeSearchCourse(MemberCourse course, int pos, String searchContext, PageTrace trace, PageTrace referer) {
        if (course != null) {
            // The course detail URL is built as in the course click, and the search ids are empty
            // strings.
            String url = "https://edu.torrilor.net/course/detail/" + course.course_id;
            String so_pv_id = trace != null ? trace.so_pv_id : "";
            exposeEvent(url, "search", buildSearchMap(pos, searchContext, "", "", "", course.report_data, so_pv_id), trace, referer);
        }
    }

    /**
     * 搜索用户曝光
     */
    public static void exposeSearchUser(SearchUser user, int pos, String searchContext, PageTrace trace, PageTrace referer) {
        if (user != null) {
            // The profile URL is built from userName as in the user search click.
            String url = "https://app.torrilor.net/other?username=" + user.userName;
            String so_pv_id = trace != null ? trace.so_pv_id : "";
            exposeEvent(url, "search", buildSearchMap(pos, searchContext, "", "", "", user.report_data, so_pv_id), trace, referer);
        }
    }

    /**
     * 搜索结果列表数据曝光
     *
     * @param pos           描述曝光的位置
     * @param searchContext 搜索的内容
     * @param info          搜索结果数据
     */
    public static void exposeSearchResult(SearchAll info, int pos, String searchContext, PageTrace trace, PageTrace referer) {
        // so_pv_id is read from the given trace before branching, so both branches use it.
        String so_pv_id = trace != null ? trace.so_pv_id : "";
        // When suggestions are present, each one gets its own search_suggest exposure with only
        // queryString and so_pv_id. The URL falls back to routeUrl when url is empty.
        if (info != null && info.suggest_data != null && !info.suggest_data.isEmpty()) {
            for (int i = 0; i < info.suggest_data.size(); i++) {
                SearchSuggest suggest = info.suggest_data.get(i);
                Map<String, Object> param = new HashMap<>();
                param.put("queryString", suggest.getQuery_string());
                param.put("so_pv_id", so_pv_id);
                exposeEvent(StringUtils2.isNotEmpty(info.url) ? info.url : info.routeUrl, "search_suggest",
                        param, trace, referer);
            }
        } else if (info != null) {
            // The search ids are read as fields rather than through getters, and so_type is added
            // after the report data merge.
            Map<String, Object> buildSearchMap = buildSearchMap(pos, searchContext, info.ops_request_misc, info.request_id, info.biz_id, info.report_data, so_pv_id);
            buildSearchMap.put("so_type", info.so_type);
            // so_type cask triggers an extra tracking call with a fixed label, while c_knows_card
            // adds display_type card. Other types get neither.
            if ("cask".equals(info.so_type)) {
                AnalysisTrackingUtils.trackChatGptExpo("列表");
            } else if ("c_knows_card".equals(info.so_type)) {
                buildSearchMap.put("display_type", "card");
            }
            exposeEvent(info.url, "search", buildSearchMap, trace, referer);
        }
    }

    /**
     * 电子书阅读时长: the book, the pages it has, the seconds read, and the page it was read from.
     */
    public static void uploadEpubReadTime(String ebookId, int totalCount, long seconds, String pageKey, String referPath, List<String> cateList) {
        // cate_list is stored as given and may be null. The duration is in whatever unit the
        // caller passes as seconds.
        Map<String, Object> params = new HashMap<>();
        params.put("ebook_id", ebookId);
        params.put("total_count", totalCount);
        params.put("duration", seconds);
        params.put("cate_list", cateList);
        // The current trace is built from pageKey alone, and the referer trace from an empty first
        // argument plus referPath.
        uploadEvent("ebook_read_time", params, new PageTrace(pageKey), new PageTrace("", referPath));
    }
}
