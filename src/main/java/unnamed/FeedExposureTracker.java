/*
 * Reports exposures and clicks of list items from feed, search, study and profile screens through
 * ReportUploader and AnalysisTrackingUtils, and flags each reported item so it is not sent twice.
 * Most exposure methods take a visible window (start index plus count) over a list, bound it by
 * the list size, skip null or already-flagged items, send the event and then set the item's own
 * upload flag. That flag lives on the item object, so whether an item is sent again depends on the
 * same object staying in the list between calls. Feed videos also go through FeedReportData keys,
 * which dedupe by key rather than by object. preloadBlog is called from several exposure paths and
 * fills a map on the application class with blog preload data fetched in the background.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.AdStub;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.CommunityListItemBean;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.MyBlog;
import net.torrilor.csdnplus.bean.PcFeedListBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.bean.SourceItemBean;
import net.torrilor.csdnplus.bean.StudyColumnItemBean;
import net.torrilor.csdnplus.bean.StudyCourseItemBean;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.event.VideoAllowUpEvent;
import net.torrilor.csdnplus.bean.gw.BlogClassifyColumn;
import net.torrilor.csdnplus.bean.gw.HotListResponse;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.http.impl.FeedReportData;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemNewBean;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.collection.ExpandObservableArrayList;

/**
 * Exposure and click tracking for feed items; each item is reported only once
 * by marking it as uploaded.
 */
public class FeedExposureTracker {

    public static String popularTag651 = "popu_651";
    public static String popularTag650 = "popu_650";
    public static String popularTag752 = "popu_752";

    /**
     * Sends the module-level click, tagged with the item's show tag or null when extend is absent,
     * and then the per-item recommend click. item itself must be non-null, because nothing here
     * catches the exception that reading item.extend would throw.
     */
    public static void reportHomeItemClick(HomeItemV2 item, int position, String moduleName) {
        HomeItemDataV2 extend = item.extend;
        AnalysisTrackingUtils.trackModuleClick(moduleName, extend == null ? null : extend.show_tag);
        ReportUploader.uploadHomeRecommendClick(item, position);
    }

    /**
     * pageId and moduleName are not used; only the recommend click with its position is uploaded,
     * so unlike reportHomeItemClick no module-level click is recorded.
     */
    public static void reportHomeRecommendClick(HomeItemV2 item, String pageId, int position, String moduleName) {
        ReportUploader.uploadHomeRecommendClick(item, position);
    }

    /**
     * The window is bounded both by position + size and by data.size(): with position 8, size 5
     * and a list of 10, only indexes 8 and 9 are visited. One try wraps the whole loop, so an
     * exception such as a null extend ends the window early. The items after it keep a false flag
     * and are reported on a later call.
     */
    public static void reportHomeItemsExposure(int position, int size, List<HomeItemV2> data,PageTrace pageTrace,PageTrace referrerTrace) {
        if (data == null || data.isEmpty()) return;
        try {
            for (int i = position; i < position + size && i < data.size(); i++) {
                HomeItemV2 item = data.get(i);
                // The flag is set only after the upload returns, so an upload that throws leaves
                // the item unflagged and it is tried again on the next call.
                if (!item.extend.isUpData()){
                    ReportUploader.uploadHomeRecommendExposure(item.extend, i,pageTrace,referrerTrace);
                    item.extend.setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes explicit adapter positions instead of a window, and each position has its own try, so
     * a bad index or a failing upload affects only that entry. poslist must be non-null because
     * its size is read outside the try. Entries that are not BlinkBean, such as headers, are
     * skipped without any state change.
     */
    public static void reportBlinkListExposure(ExpandObservableArrayList<Object> items, List<Integer> poslist, PageTrace pageTrace,PageTrace referrerTrace, String moduleName, String from) {
        for (int index = 0; index < poslist.size() ; index++) {
            try {
                int pos = poslist.get(index).intValue();
                Object entity = items.get(pos);
                if (!(entity instanceof BlinkBean)) {
                    continue;
                }
                BlinkBean bean = (BlinkBean) entity;
                // An item whose blinkId is empty is neither reported nor flagged, so it is checked
                // again on every call.
                if (!bean.isUpData && StringUtils2.isNotEmpty(bean.blinkId)) {
                    // The upload source is derived from from: the hot tab gives blink_hot and the
                    // fresh tab gives blink_new, and both add a module exposure. The my and other
                    // sources keep blink and add a list exposure. Any other value keeps blink and
                    // sends only the per-item upload.
                    String from1 = "blink";
                    if ("blink_from_hot".equals(from)) {
                        from1 = "blink_hot";
                        AnalysisTrackingUtils.trackModuleExposure(moduleName, "");
                    } else if ("blink_from_fresh".equals(from)) {
                        from1 = "blink_new";
                        AnalysisTrackingUtils.trackModuleExposure(moduleName, "");
                    } else if ("blink_from_my".equals(from) || "blink_from_other".equals(from)) {
                        AnalysisTrackingUtils.trackListExposure("blink", "blink");
                    }
                    ReportUploader.exposeBlink(bean, pos, from1, pageTrace, referrerTrace);
                    bean.isUpData = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans a mixed list and reports only HotRankBean entries. The loop stops on i != list.size(),
     * so a window that begins past the end still runs up to position + size; each get then throws
     * inside the inner try, the entry is treated as null and nothing is sent.
     */
    public static void reportHotRankBlogExposure(int position, int size, List list,PageTrace pageTrace,PageTrace referrerTrace) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + size && i != list.size(); i++) {
                HotRankBean bean;
                try {
                    Object entity = list.get(i);
                    if (!(entity instanceof HotRankBean)) {
                        continue;
                    }
                    bean = (HotRankBean) entity;
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean != null && !bean.isUpData()) {
                    AnalysisTrackingUtils.trackModuleExposure("热榜文章", "");
                    // The reported position is one less than the list index: the entry at index 3
                    // is sent as position 2. The item is flagged before its blog URL is handed to
                    // preloadBlog.
                    ReportUploader.exposeHotRank(bean, i - 1,pageTrace,referrerTrace);
                    bean.setUpData(true);
                    preloadBlog(bean.getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热榜用户item曝光
     */
    public static void reportHotRankUserExposure(int position, int size, List list,PageTrace pageTrace,PageTrace referrerTrace, String moduleName) {
        // Works like reportHotRankBlogExposure for user entries: same mixed-list filtering, same
        // index minus one as the position, and the module exposure is tagged with the caller's
        // moduleName instead of a fixed label.
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + size && i != list.size(); i++) {
                HotRankUserListBean bean;
                try {
                    Object entity = list.get(i);
                    if (!(entity instanceof HotRankUserListBean)) {
                        continue;
                    }
                    bean = (HotRankUserListBean) entity;
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean != null && !bean.upData) {
                    AnalysisTrackingUtils.trackModuleExposure(moduleName, "");
                    ReportUploader.exposeHotRankUser(bean, i - 1,pageTrace,referrerTrace);
                    bean.upData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty URL that lacks the blog host substring returns at once and nothing is fetched.
     */
    public static void preloadBlog(String blinkUrl) {
        //非空且不是博客域名的链接不预加载
        if (StringUtils2.isNotEmpty(blinkUrl) && !blinkUrl.contains("blog.example"))
            return;

        // The shared map on the application class is created on first use; it is keyed by the last
        // path segment of the URL.
        if (CSDNApp.preLoadMap == null) {
            CSDNApp.preLoadMap = new HashMap<>();
        }
        String lastPathSegment = CSDNUtils.getLastPathSegment(blinkUrl);
        // A null placeholder is stored before the request starts, so repeated exposures of the
        // same segment do not start another request while one is running. onFailure does nothing
        // and the placeholder stays, so this method never requests that key again.
        if (!CSDNApp.preLoadMap.containsKey(lastPathSegment)) {
            CSDNApp.preLoadMap.put(lastPathSegment, null);
            // The theme argument is an empty string in day mode and night otherwise; the cache key
            // does not include it.
            ApiClient.getService().getBlogPreLoad(lastPathSegment, CSDNApp.isDayMode ? "" : "night")
                    .enqueue(new ApiCallback<ResponseResult<BlogPreLoad>>() {
                        @Override
                        public void onFailure(ApiCall<ResponseResult<BlogPreLoad>> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(ApiCall<ResponseResult<BlogPreLoad>> call, ApiResponse<ResponseResult<BlogPreLoad>> response) {
                            // The placeholder is replaced only when both the body and its data are
                            // non-null; any other response leaves the null entry in place.
                            if (response.getBody() != null && response.getBody().data != null) {
                                BlogPreLoad preLoad = response.getBody().data;
                                CSDNApp.preLoadMap.put(lastPathSegment, preLoad);
                            }
                        }
                    });
        }
    }


    /**
     * The loop has no size bound. An index past the end makes get throw, and the exception is
     * caught and treated as a null entry, so with position 2, size 3 and a list of 4, indexes 2
     * and 3 are reported and index 4 only logs a stack trace. Each item is sent as a feed exposure
     * with a fixed module label and its column id as content_id.
     */
    public static void reportLimitDiscountExposure(int position, int size, List<StudyLimitDiscountItemBean> list,PageTrace pageTrace,PageTrace referrerTrace) {
        if (list == null || list.isEmpty()) return;
        StudyLimitDiscountItemBean bean = null;
        for (int i = position; i < position + size; i++) {
            try {
                bean = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData) continue;

            Map m = new HashMap();
            m.put("module_id", "精品专栏");
            m.put("content_id", bean.columnId);
            ReportUploader.exposeEvent(bean.columnUrl, "feed", m,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    /**
     * Same pattern as reportLimitDiscountExposure: there is no size bound and indexes past the end
     * are absorbed by the catch. Each item is sent under a fixed module label with its title as
     * content_id and its URL as the target.
     */
    public static void reportSourceItemExposure(int position, int size, List<SourceItemBean> list,PageTrace pageTrace,PageTrace referrerTrace) {
        if (list == null || list.isEmpty()) return;
        SourceItemBean bean = null;
        for (int i = position; i < position + size; i++) {
            try {
                bean = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData) continue;

            Map m = new HashMap();
            m.put("module_id", "热门开源项目");
            m.put("content_id", bean.getTitle());
            ReportUploader.exposeEvent(bean.getUrl(), "feed", m,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    /**
     * The caller chooses the module label and the business type. An item with a null extend is
     * skipped without a flag, and the flag itself is stored on extend rather than on the item.
     */
    public static void reportHomeExtendExposure(int position, int size, String moduleName, String business_type, List<HomeItemV2> list,PageTrace pageTrace,PageTrace referrerTrace) {
        if (list == null || list.isEmpty()) return;
        HomeItemV2 bean = null;
        for (int i = position; i < position + size; i++) {
            try {
                bean = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null || bean.extend == null) continue;
            if (bean.extend.isUpData()) continue;

            Map m = new HashMap();
            m.put("module_id", moduleName);
            m.put("content_id", bean.extend.product_id);
            ReportUploader.exposeEvent(bean.extend.url, business_type, m,pageTrace,referrerTrace);
            bean.extend.setUpData(true);
        }
    }

    /**
     * Sends articleId and columnId under the columnArticle type, the same keys and type that
     * uploadStudyColumnClick uses, so exposures and clicks of a column article line up.
     */
    public static void reportStudyColumnExposure(int position, int size, List<StudyColumnItemBean> list,PageTrace pageTrace,PageTrace referrerTrace) {
        if (list == null || list.isEmpty()) return;
        StudyColumnItemBean bean = null;
        for (int i = position; i < position + size; i++) {
            try {
                bean = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData) continue;

            Map m = new HashMap();
            m.put("articleId", bean.articleId);
            m.put("columnId", bean.columnId);
            ReportUploader.exposeEvent(bean.articleUrl, "columnArticle", m,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    /**
     * courseId comes from ext, so an item without ext is skipped and never flagged. The keys and
     * the bestCourse type match uploadStudyCourseClick.
     */
    public static void reportStudyCourseExposure(int position, int size, List<StudyCourseItemBean> list,PageTrace pageTrace,PageTrace referrerTrace) {
        if (list == null || list.isEmpty()) return;
        StudyCourseItemBean bean = null;
        for (int i = position; i < position + size; i++) {
            try {
                bean = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null || bean.ext == null) continue;
            if (bean.isUpData) continue;

            Map m = new HashMap();
            m.put("courseId", bean.ext.courseId);
            ReportUploader.exposeEvent(bean.url, "bestCourse", m,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    /**
     * Dedupes on isConsume, a flag separate from isUpData, so stay time and exposure are each
     * reported once and independently of each other. The event is stay_time, keyed by blinkId,
     * with the channel, the type name and any BlinkTrackParams entries. One try wraps the loop, so
     * an exception ends the rest of the window.
     */
    public static void reportBlinkStayTime(int offset, int length, List<BlinkBean> beanList,PageTrace pageTrace,PageTrace referrerTrace,String module) {
        try {
            if (beanList == null || beanList.size() <= 0) return;
            for (int i = offset; i < offset + length && i != beanList.size(); i++) {
                if (beanList.get(i) != null && !beanList.get(i).isConsume && StringUtils2.isNotEmpty(beanList.get(i).blinkId)) {
                    BlinkBean bean = beanList.get(i);
                    if (bean == null) return;
                    Map<String, Object> map = new HashMap<>();
                    map.put("channel", module);
                    if (beanList.get(i) != null)
                        map.put("type", bean.getTypeName());

                    // BlinkTrackParams.build runs twice here; the null check keeps putAll from
                    // being called with a null map.
                    if (BlinkTrackParams.build(bean) != null) {
                        map.putAll(BlinkTrackParams.build(bean));
                    }

                    ReportUploader.uploadEvent("stay_time", beanList.get(i).blinkId, map,pageTrace,referrerTrace);
                    beanList.get(i).isConsume = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the myBlink source only a list-level analytics exposure is recorded and nothing is
     * uploaded per item. Every other source uploads the blink as a feed item at its list index.
     * The flag is set in both cases, so the same object is not reported later under a different
     * source.
     */
    public static void reportBlinkExposureFromSource(int position, int size, List<BlinkBean> list,PageTrace pageTrace,PageTrace referrerTrace, String source) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + size && i != list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isUpData && StringUtils2.isNotEmpty(list.get(i).blinkId)) {
                    if ("myBlink".equals(source))
                        AnalysisTrackingUtils.trackListExposure("blink", "blink");
                    else
                        ReportUploader.exposeBlinkFeed(list.get(i), i,pageTrace,referrerTrace);
                    list.get(i).isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty from returns before anything is sent. Feed sources are renamed to follow_feed, feed
     * and follow_user_feed. The fresh and hot tabs give blink_new and blink_hot and also record a
     * module click, and the my and other sources record a list click tagged with the author's
     * username. Any other value uploads under blink.
     */
    public static void buildBlinkClick(BlinkBean bean, int pos, String from) {
        if (bean == null) return;
        try {
            if (!StringUtils2.isNotEmpty(from)) return;
            String from1 = "blink";
            if ("feed_focus".equals(from))
                from1 = "follow_feed";
            else if ("feed_recommend".equals(from))
                from1 = "feed";
            else if ("feed_user_focus".equals(from))
                from1 = "follow_user_feed";
            else if ("blink_from_fresh".equals(from)) {
                from1 = "blink_new";
                AnalysisTrackingUtils.trackModuleClick("最新", "");
            } else if ("blink_from_hot".equals(from)) {
                from1 = "blink_hot";
                AnalysisTrackingUtils.trackModuleClick("热门", "");
            } else if ("blink_from_my".equals(from) || "blink_from_other".equals(from)) {
                AnalysisTrackingUtils.trackListClick("动态", "动态", bean.username);
            }
            ReportUploader.uploadBlinkClick(bean, pos, from1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a module click under a fixed label and then the news click. Nothing catches
     * exceptions here, so a failing upload reaches the caller.
     */
    public static void buildClickNewData(HomeInformationBean bean, int position) {
        if (bean == null) return;
        AnalysisTrackingUtils.trackModuleClick("资讯", "");

        ReportUploader.uploadNewsClick(bean, position);

    }

    /**
     * pageId and moduleName go unchanged to the column click upload, after a module click under a
     * fixed label.
     */
    public static void buildColumnClickData(ColumnHomeBean bean, int position, String pageId, String moduleName) {
        if (bean == null) return;
        AnalysisTrackingUtils.trackModuleClick("专栏", "");
        ReportUploader.uploadColumnClick(bean, position, pageId, moduleName);
    }

    /**
     * Only the upload is wrapped, so a null bean returns quietly and a failing upload is logged
     * instead of being thrown.
     */
    public static void buildFocusClick(RecommendedFollowItemBean.ListBean bean, int position) {
        if (bean == null) return;
        try {
            ReportUploader.uploadFocusClick(bean, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only an analytics list click with the caller's source, the item type and the
     * extension; no ReportUploader call is made.
     */
    public static void buildPcFeedClick(PcFeedListBean bean, String from, String extension) {
        if (bean == null) return;
        try {
            AnalysisTrackingUtils.trackListClick(from, bean.type, extension);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets isUpData on the items in the window; no event is sent. The loop stops on i !=
     * beans.size(), as in the other windowed methods.
     */
    public static void markBrowsingHistoryUpdated(int position, int length, List<BrowsingHistoryBean> beans, String moduleName) {
        try {
            if (beans == null || beans.size() <= 0) return;
            for (int i = position; i < position + length && i != beans.size(); i++) {
                if (beans.get(i) != null && !beans.get(i).isUpData) {
                    beans.get(i).isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //专栏曝光
    public static void reportColumnExposure(int position, int length, List<ColumnHomeBean> beanList, String pageId, String moduleName,PageTrace pageTrace,PageTrace referrerTrace) {
        // Bounded by both the window and the list size, and the list index is sent as the position
        // without the minus-one shift used in the hot-rank methods.
        if (beanList == null || beanList.isEmpty()) return;
        ColumnHomeBean bean = null;
        for (int i = position; i < position + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData) continue;

            AnalysisTrackingUtils.trackModuleExposure("专栏", "");
            ReportUploader.exposeColumn(bean, i, pageId, moduleName,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    //ES博客曝光
    public static void reportElasticBlogExposure(int position, int length, String moduleName, List<ElasticBlog.Hits> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        // The flag is set before the upload, and the upload sits outside the try, so an exception
        // leaves the method with this item already flagged and the rest of the window unvisited.
        if (beanList == null || beanList.isEmpty()) return;
        ElasticBlog.Hits bean = null;
        for (int i = position; i < position + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData()) continue;

            bean.setUpData(true);
            ReportUploader.exposeSearchHit(bean,i,moduleName,pageTrace,referrerTrace);
        }
    }

    //社区列表项只标记为已曝光
    public static void markCommunityItemsUploaded(int position, int length, List<CommunityListItemBean> beanList) {
        // Only marks the community items in the window as uploaded; nothing is reported.
        try {
            if (beanList == null || beanList.size() <= 0) return;
            for (int i = position; i < position + length && i != beanList.size(); i++) {
                if (beanList.get(i) != null && !beanList.get(i).upData) {
                    beanList.get(i).upData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //资讯曝光
    public static void reportNewsExposure(int position, int length, List<HomeInformationBean> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        // Each unflagged news item in the window gets a module exposure under a fixed label and a
        // per-item exposure at its list index.
        if (beanList == null || beanList.isEmpty()) return;
        HomeInformationBean bean = null;
        for (int i = position; i < position + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            if (bean == null) continue;
            if (bean.isUpData) continue;

            AnalysisTrackingUtils.trackModuleExposure("资讯", "");
            ReportUploader.exposeNews(bean, i,pageTrace,referrerTrace);
            bean.isUpData = true;
        }
    }

    /**
     * Only type 1 entries with a non-empty username are reported. Entries of any other type are
     * never flagged and are checked again on every call. For type 1, a null getMbean() throws, the
     * outer catch takes it and the rest of the window is skipped.
     */
    public static void reportRecommendedFollowExposure(int offset, int length, List<RecommendedItemNewBean> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        try {
            if (beanList == null || beanList.size() <= 0) return;
            for (int i = offset; i < offset + length && i != beanList.size(); i++) {
                if (beanList.get(i) != null && !beanList.get(i).isUpData && beanList.get(i).getType() == 1 && StringUtils2.isNotEmpty(beanList.get(i).getMbean().getUsername())) {
                    ReportUploader.exposeUserRecommend(beanList.get(i), i,pageTrace,referrerTrace);
                    beanList.get(i).isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folded entries are skipped without a flag. Two user styles get their url replaced with a
     * fixed page before the upload, so the exposure carries that page; bean and beanList.get(i)
     * are the same object, so the change is visible through both.
     */
    public static void reportFocusExposure(int position, int length, List<FocusExtendBean> beanList,PageTrace pageTrace,PageTrace referrerTrace, String moduleName) {
        try {
            if (beanList == null || beanList.size() <= 0) return;
            for (int i = position; i < position + length && i < beanList.size(); i++) {
                if (beanList.get(i) != null && !beanList.get(i).isUpData) {
                    if ("focus_fold".equals(beanList.get(i).style)) continue;

                    FocusExtendBean bean = beanList.get(i);
                    AnalysisTrackingUtils.trackModuleExposure(moduleName, bean.show_tag);
                    if ("USER_V2_1".equals(bean.style) || "USER_V3_1".equals(bean.style)){
                        beanList.get(i).url = "http://app.example/highQualityUsers";
                    }
                    ReportUploader.exposeFocusFeed(bean, i,pageTrace,referrerTrace);
                    bean.isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only flags the responses in the window; none of the trace, business type or extension
     * arguments are used to send anything.
     */
    public static void markHotListResponsesUploaded(int position, int length, List<HotListResponse> beanList,PageTrace pageTrace,PageTrace referrerTrace, String businessType, String extension) {
        try {
            if (beanList == null || beanList.size() <= 0) return;
            HotListResponse bean = null;
            for (int i = position; i < position + length && i != beanList.size(); i++) {
                try {
                    bean = beanList.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean != null && !beanList.get(i).isUpData()) {
                    beanList.get(i).setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //视频流
    public static void reportFeedVideoExposure(int position, int length, List<FeedVideoBean> beanList,PageTrace pageTrace,PageTrace referrerTrace, String extension, String moduleName) {
        // The item flag is set unconditionally, but the upload is gated by FeedReportData keys. A
        // video is sent only if its key has not been recorded yet, so the same video is not sent
        // twice even as a new object. New videos are collected in a SparseArray keyed by list
        // index and sent in one batch call, which runs even when the array is empty.
        try {
            if (beanList == null || beanList.size() <= 0) return;
            SparseArray uploadList = new SparseArray<>();
            for (int i = position; i < position + length && i != beanList.size(); i++) {
                FeedVideoBean bean = beanList.get(i);
                if (bean == null)
                    continue;
                if (!bean.isUpData()){
                    bean.setUpData(true);
                }
                // 每条视频只上报一次，已上报的由 FeedReportData 记录
                if (bean != null && !FeedReportData.isReported(VideoReportKeys.get(bean))) {
                    FeedReportData.addReportedKey(VideoReportKeys.get(bean));
                    uploadList.append(i, bean);
                }
            }
            ReportUploader.exposeFeedVideoSparse(uploadList,pageTrace,referrerTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //视频流
    public static void reportMixVideoExposure(int position, int length, List<MixVideoBeans> bean,PageTrace pageTrace,PageTrace referrerTrace, String extension, String moduleName) {
        // Flattens the videos of each group in the window into one list. The for condition ends
        // the scan at the first null group or group with null items, so later groups in the window
        // are not visited at all. Each video then has its own try, and a failure affects only that
        // video.
        try {
            if (bean == null || bean.size() <= 0) return;
            List<FeedVideoBean> beans = new ArrayList<>();
            for (int i = position; i < position + length && i != bean.size() && bean.get(i) != null && bean.get(i).getItems() != null; i++) {
                beans.addAll(bean.get(i).getItems());
            }
            List<HashMap<String, String>> uploadList = new ArrayList<>();
            if (beans.isEmpty()) return;
            for (int i = 0; i < beans.size(); ++i) {
                try {
                    FeedVideoBean dataBean = beans.get(i);
                    if (dataBean != null && !dataBean.isUpData()) {
                        AnalysisTrackingUtils.trackVideoExposure(dataBean.getTitle());
                        ReportUploader.exposeFeedVideo(dataBean,pageTrace,referrerTrace);
                        dataBean.setUpData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直播流
    public static void reportLiveFeedExposure(int position, int length, List<NewFeedLiveHolderEntity> beanData,PageTrace pageTrace,PageTrace referrerTrace, String extension, String moduleName) {
        // Each holder adds up to three entities: the live item and two replays, with null ones
        // left out. Collection stops at the first null holder. A null getExt() throws inside the
        // per-entity try, so that entity stays unflagged and is tried again on a later call.
        try {
            if (beanData == null || beanData.size() <= 0) return;
            List<NewFeedLiveEntity> beanList = new ArrayList<>();
            for (int i = position; i < position + length && i != beanData.size() && beanData.get(i) != null; i++) {
                if (beanData.get(i).getLiveData() != null) {
                    beanList.add(beanData.get(i).getLiveData());
                }
                if (beanData.get(i).getReplayData1() !=null) {
                    beanList.add(beanData.get(i).getReplayData1());
                }
                if (beanData.get(i).getReplayData2() != null) {
                    beanList.add(beanData.get(i).getReplayData2());
                }
            }
            if (beanList.isEmpty()) return;
            for (int i = 0; i < beanList.size(); ++i) {
                try {
                    NewFeedLiveEntity dataBean = beanList.get(i);
                    if (dataBean != null && !dataBean.isUpData()) {
                        AnalysisTrackingUtils.trackVideoExposure(dataBean.getExt().getTitle());
                        ReportUploader.exposeFeedLive(dataBean,pageTrace,referrerTrace);
                        dataBean.setUpData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reportHotRankBlogExposure, this list holds only HotRankBean, the position sent is i
     * without a shift, and preloadBlog is called only for a non-empty URL.
     */
    public static void reportHotRankExposure(int position, int length, List<HotRankBean> beanList,PageTrace pageTrace,PageTrace referrerTrace, String businessType) {
        try {
            if (beanList == null || beanList.size() <= 0) return;
            HotRankBean bean = null;
            for (int i = position; i < position + length && i != beanList.size(); i++) {
                try {
                    bean = beanList.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean != null && !beanList.get(i).isUpData()) {
                    ReportUploader.exposeHotRank(beanList.get(i), i,pageTrace,referrerTrace);
                    beanList.get(i).setUpData(true);
                    if (StringUtils2.isNotEmpty(bean.getUrl())) {
                        preloadBlog(bean.getUrl());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads each unflagged blink with a non-empty blinkId at its list index, the same path as
     * the non-myBlink case of reportBlinkExposureFromSource.
     */
    public static void reportBlinkExposure(int position, int size, List<BlinkBean> list, String channel,PageTrace pageTrace,PageTrace referrerTrace) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + size && i != list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isUpData && StringUtils2.isNotEmpty(list.get(i).blinkId)) {
                    ReportUploader.exposeBlinkFeed(list.get(i), i,pageTrace,referrerTrace);
                    list.get(i).isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The analytics list exposure is sent only when isMine is true, but the flag is set in both
     * cases, so an item first shown with isMine false is not counted later on the same object.
     */
    public static void markMyBlogExposure(int position, int length, List<MyBlog> list, boolean isMine) {
        try {
            if (list == null || list.size() <= 0) return;
            MyBlog bean = null;
            for (int i = position; i < position + length && i != list.size(); i++) {
                try {
                    bean = list.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean != null && !list.get(i).isUpData()) {
                    if (isMine)
                        AnalysisTrackingUtils.trackListExposure("博客", "博客");
                    list.get(i).setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as markMyBlogExposure: the analytics exposure is sent only for the user's own
     * columns, and the flag is always set.
     */
    public static void markBlogClassifyExposure(int position, int length, List<BlogClassifyColumn> list, boolean isMine) {
        try {
            if (list == null || list.size() <= 0) return;

            for (int i = position; i < position + length && i != list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isUpData()) {
                    if (isMine)
                        AnalysisTrackingUtils.trackListExposure("分类专栏", "分类专栏");
                    list.get(i).setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an analytics list exposure tagged with each item's dynamic type; nothing goes
     * through ReportUploader.
     */
    public static void reportDynamicExposure(int position, int length, List<DynamicBean> list) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + length && i != list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isUpData()) {
                    AnalysisTrackingUtils.trackListExposure("动态", list.get(i).getDynamicType());
                    list.get(i).setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag lives on extend, so items with a null extend are skipped every time. Only an
     * analytics list exposure with the source and item type is sent.
     */
    public static void reportPcFeedExposure(int position, int length, List<PcFeedListBean> list,PageTrace pageTrace,PageTrace referrerTrace, String from) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + length && i != list.size(); i++) {
                PcFeedListBean bean = list.get(i);
                if (bean != null && bean.extend != null && !bean.extend.isUpData) {
                    AnalysisTrackingUtils.trackListExposure(from, bean.type);
                    bean.extend.isUpData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks a mixed home list. Ad placeholders are skipped and never flagged. Home items are
     * handled only when extend is non-null and canHandle() is true, and feed ad entries are sent
     * as ad events. One try covers the loop, so one failing entry ends the rest of the window.
     */
    public static void reportHomeFeedExposure(int position, int length, List list,PageTrace pageTrace,PageTrace referrerTrace, String from) {
        if (list == null || list.size() <= 0) return;
        try {
            for (int i = position; i < position + length && i < list.size(); i++) {
                Object entity = list.get(i);
                if (entity instanceof AdStub){
                    // 广告占位不上报
                } else if (entity instanceof HomeItemV2) {
                    HomeItemV2 item = (HomeItemV2) list.get(i);
                    if (item != null && item.extend != null && item.canHandle()){
                        // A double row reports each sub-item on its own, with the row index i as
                        // both its pos and its reported position, so both halves of row 4 are sent
                        // with position 4.
                        if ("double_item_1".equals(item.style) && item.extend.items != null && !item.extend.items.isEmpty()) {
                            for (int j = 0 ; j < item.extend.items.size() ; j++){
                                HomeItemDataV2 bean = item.extend.items.get(j);
                                if (bean != null) {
                                    bean.pos = i;
                                    if (!bean.isUpData()){
                                        ReportUploader.exposeHomeItem(bean, i,bean.url,pageTrace,referrerTrace);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("type",bean.product_type);
                                        map.put("is_recommend","csdn".equals(bean.recommend_type));
                                        map.put("is_follow",bean.focus);
                                        map.put("hasRedPacket",item.extend.checkRedPacket != null);
                                        AnalysisTrackingUtils.trackModuleExposure(from,"");
                                        bean.setUpData(true);
                                    }
                                }
                            }
                        } else if ("app_recommend_hot_1".equals(item.style) && item.extend.items != null && !item.extend.items.isEmpty()) {
                            // The hot-recommend row is reported once as a whole through its show
                            // tag URL. Its sub-items get pos = i and are only flagged, never
                            // uploaded on their own.
                            if (!item.extend.isUpData()){
                                ReportUploader.exposeHomeItem(item.extend, i,item.extend.show_tag_url,pageTrace,referrerTrace);
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", item.extend.product_type);
                                map.put("is_recommend", "csdn".equals(item.extend.recommend_type));
                                map.put("is_follow", item.extend.focus);
                                map.put("hasRedPacket",item.extend.checkRedPacket != null);
                                AnalysisTrackingUtils.trackModuleExposure(from,"");
                                item.extend.setUpData(true);
                            }
                            for (int j = 0 ; j < item.extend.items.size() ; j++){
                                HomeItemDataV2 bean = item.extend.items.get(j);
                                if (bean != null) {
                                    bean.pos = i;
                                    if (!bean.isUpData()){
                                        bean.setUpData(true);
                                    }
                                }
                            }
                        } else {
                            // pos is refreshed on every pass even for flagged items, so it follows
                            // the row when the list shifts.
                            item.extend.pos = i;
                            // The video-list event is posted each time the row is in the window,
                            // without regard to the flag, and carries the row index.
                            if ("VIDEO_LIST_1".equals(item.style)) {
                                EventDispatcher.getDefault().post(new VideoAllowUpEvent(i));
                            }
                            if (!item.extend.isUpData()){
                                ReportUploader.exposeHomeItem(item.extend, i,item.extend.url,pageTrace,referrerTrace);
                                Map<String, Object> map = new HashMap<>();
                                map.put("type",item.extend.product_type);
                                map.put("is_recommend","csdn".equals(item.extend.recommend_type));
                                map.put("is_follow",item.extend.focus);
                                map.put("hasRedPacket",item.extend.checkRedPacket != null);
                                AnalysisTrackingUtils.trackModuleExposure(from,item.extend.show_tag);
                                item.extend.setUpData(true);
                                // Blog rows are preloaded only on their first exposure, because
                                // this sits inside the flag check.
                                if ("blog".equals(item.extend.product_type)){
                                    preloadBlog(item.extend.url);
                                }
                            }
                        }
                    }

                }else if (entity instanceof GromoreFeedAd){
                    // Feed ads are sent with an empty URL, the ad business type and their list
                    // index, once per ad object.
                    GromoreFeedAd ad = (GromoreFeedAd) entity;
                    if (!ad.upData){
                        Map<String,Object> map = new HashMap();
                        map.put("list_index",i);
                        ReportUploader.exposeEvent("","ad",map,pageTrace,referrerTrace);
                        ad.upData = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same per-item path as the double-row branch of reportHomeFeedExposure, over a flat list;
     * each new item is uploaded at its index and tagged with the caller's source as the module.
     */
    public static void reportHomeItemDataExposure(int position, int length, List<HomeItemDataV2> beanList,PageTrace pageTrace,PageTrace referrerTrace, String from, String slots) {
        if (beanList == null || beanList.size() <= 0) return;
        HomeItemDataV2 bean = null;
        for (int i = position; i < position + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            if (bean == null)
                continue;
            if (bean.isUpData()) continue;
            ReportUploader.exposeHomeItem(bean, i,bean.url,pageTrace,referrerTrace);
            Map<String, Object> map = new HashMap<>();
            map.put("type",bean.product_type);
            map.put("is_recommend","csdn".equals(bean.recommend_type));
            map.put("is_follow",bean.focus);
            AnalysisTrackingUtils.trackModuleExposure(from,"");
            bean.setUpData(true);
        }
    }

    /**
     * The click URL comes from the caller, not from the bean; the keys and type match
     * reportStudyColumnExposure.
     */
    public static void uploadStudyColumnClick(StudyColumnItemBean bean, String url,PageTrace pageTrace,PageTrace referrerTrace) {
        if (bean == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", bean.articleId);
        map.put("columnId", bean.columnId);
        ReportUploader.uploadClick(url, "columnArticle", map,pageTrace,referrerTrace);
    }

    /**
     * Requires ext for courseId; without it no click is sent. The URL is taken from the bean.
     */
    public static void uploadStudyCourseClick(StudyCourseItemBean bean,PageTrace pageTrace,PageTrace referrerTrace) {
        if (bean == null || bean.ext == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", bean.ext.courseId);
        ReportUploader.uploadClick(bean.url, "bestCourse", map,pageTrace,referrerTrace);
    }

    /**
     * The flag is set before the type check, so results of the c_knows_ask type are flagged but
     * never uploaded or preloaded. Other results are uploaded at their index and their URL goes to
     * preloadBlog.
     */
    public static void reportSearchAllExposure(int offset, int length, String slots, String moduleName, List<SearchAll> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        if (beanList == null || beanList.size() <= 0) return;
        SearchAll bean = null;
        for (int i = offset; i < offset + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            if (bean == null)
                continue;
            if (bean.isUpData()) continue;
            bean.setUpData(true);
            if (!"c_knows_ask".equals(bean.so_type)) {
                ReportUploader.exposeSearchResult(bean, i, moduleName,pageTrace,referrerTrace);
                preloadBlog(bean.url);
            }

        }
    }

    /**
     * The flag is set first, then the hit is uploaded and its _source URL is preloaded. Neither
     * call is inside the try, so a null _source ends the method with this hit already flagged.
     */
    public static void reportElasticHitsExposure(int offset, int length, String slots, String moduleName, List<ElasticBlog.Hits> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        if (beanList == null || beanList.size() <= 0) return;
        ElasticBlog.Hits bean = null;
        for (int i = offset; i < offset + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            if (bean == null)
                continue;
            if (bean.isUpData()) continue;
            bean.setUpData(true);
            ReportUploader.exposeSearchHit(bean, i, moduleName,pageTrace,referrerTrace);
            preloadBlog(bean._source.url);
        }
    }

    /**
     * Flags each unflagged course in the window, then sends it as a search course exposure at its
     * index under the given module.
     */
    public static void reportMemberCourseExposure(int offset, int length, String slots, String moduleName, List<MemberCourse> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        if (beanList == null || beanList.size() <= 0) return;
        MemberCourse bean = null;
        for (int i = offset; i < offset + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            if (bean == null)
                continue;
            if (bean.isUpData()) continue;
            bean.setUpData(true);
            ReportUploader.exposeSearchCourse(bean, i, moduleName,pageTrace,referrerTrace);
        }
    }

    /**
     * Flags each unflagged user result in the window, then sends it as a search user exposure at
     * its index; no preload is made for users.
     */
    public static void reportSearchUserExposure(int offset, int length, String slots, String moduleName, List<SearchUser> beanList,PageTrace pageTrace,PageTrace referrerTrace) {
        if (beanList == null || beanList.size() <= 0) return;
        SearchUser bean = null;
        for (int i = offset; i < offset + length && i < beanList.size(); i++) {
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            if (bean == null)
                continue;
            if (bean.isUpData()) continue;
            bean.setUpData(true);
            ReportUploader.exposeSearchUser(bean, i, moduleName,pageTrace,referrerTrace);
        }
    }

    /**
     * Uploads each unflagged short-video recommendation without a position and flags it; one try
     * covers the whole window.
     */
    public static void reportShortViewExposure(int position, int length, List<ShortViewRecommendBean> list,PageTrace pageTrace,PageTrace referrerTrace) {
        try {
            if (list == null || list.size() <= 0) return;
            for (int i = position; i < position + length && i != list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isUpData()) {
                    ReportUploader.exposeShortVideoRecommend(list.get(i),pageTrace,referrerTrace);
                    list.get(i).setUpData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
