package unnamed;

import android.util.SparseArray;
import java.util.Map;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemNewBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;

/**
 * Same exposure and click reports as LogReportUtils, under the names the feed trackers use.
 */
public class ReportUploader extends LogReportUtils {

    public static void uploadExposure(String url, String subType, Map<String, Object> params, PageTrace current, PageTrace referer) {
        exposeEvent(url, subType, params, current, referer);
    }

    public static void uploadHomeItemExposure(HomeItemDataV2 item, int pos, String url, PageTrace current, PageTrace referer) {
        exposeHomeItem(item, pos, url, current, referer);
    }

    public static void uploadHomeRecommendExposure(HomeItemDataV2 item, int pos, PageTrace current, PageTrace referer) {
        exposeHomeItem(item, pos, item == null ? null : item.url, current, referer);
    }

    public static void uploadHotRankExposure(HotRankBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeHotRank(bean, pos, current, referer);
    }

    public static void uploadHotRankUserExposure(HotRankUserListBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeHotRankUser(bean, pos, current, referer);
    }

    public static void uploadBlinkExposure(BlinkBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeBlinkFeed(bean, pos, current, referer);
    }

    public static void uploadBlinkChannelExposure(BlinkBean bean, int pos, String detailType, PageTrace current, PageTrace referer) {
        exposeBlink(bean, pos, detailType, current, referer);
    }

    public static void uploadElasticBlogExposure(ElasticBlog.Hits hit, int pos, String searchContext, PageTrace current, PageTrace referer) {
        exposeSearchHit(hit, pos, searchContext, current, referer);
    }

    public static void uploadColumnExposure(ColumnHomeBean bean, int pos, String adapterType, String type, PageTrace current, PageTrace referer) {
        exposeColumn(bean, pos, adapterType, type, current, referer);
    }

    public static void uploadNewsExposure(HomeInformationBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeNews(bean, pos, current, referer);
    }

    public static void uploadRecommendedFollowExposure(RecommendedItemNewBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeUserRecommend(bean, pos, current, referer);
    }

    public static void uploadFocusExposure(FocusExtendBean bean, int pos, PageTrace current, PageTrace referer) {
        exposeFocusFeed(bean, pos, current, referer);
    }

    public static void uploadVideoListExposure(SparseArray<FeedVideoBean> videos, PageTrace current, PageTrace referer) {
        exposeFeedVideoSparse(videos, current, referer);
    }

    public static void uploadFeedVideoExposure(FeedVideoBean video, PageTrace current, PageTrace referer) {
        exposeFeedVideo(video, current, referer);
    }

    public static void uploadLiveExposure(NewFeedLiveEntity entity, PageTrace current, PageTrace referer) {
        exposeFeedLive(entity, current, referer);
    }

    public static void uploadSearchAllExposure(SearchAll info, int pos, String searchContext, PageTrace current, PageTrace referer) {
        exposeSearchResult(info, pos, searchContext, current, referer);
    }

    public static void uploadMemberCourseExposure(MemberCourse course, int pos, String searchContext, PageTrace current, PageTrace referer) {
        exposeSearchCourse(course, pos, searchContext, current, referer);
    }

    public static void uploadSearchUserExposure(SearchUser user, int pos, String searchContext, PageTrace current, PageTrace referer) {
        exposeSearchUser(user, pos, searchContext, current, referer);
    }

    public static void uploadShortVideoExposure(ShortViewRecommendBean bean, PageTrace current, PageTrace referer) {
        exposeShortVideoRecommend(bean, current, referer);
    }
}
