package unnamed;

import java.util.HashMap;
import java.util.Map;
import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.ArticleInfo;

/**
 * Event reports as LogReportUtils sends them (a course video's watch time among them), plus page
 * start and stay time, searches and article events from a given page.
 */
public class PageEventTracker extends LogReportUtils {

    /** The page last reported as started. */
    public static PageTrace currentPage;

    public static PageTrace getCurrentPage() {
        return currentPage;
    }

    public static void trackPageStart(PageTrace page, PageTrace referer) {
        currentPage = page;
        uploadPageView(null, page, referer != null ? referer : AnalysisConstants.referer);
    }

    /** How long (in seconds) the page was shown. */
    public static void trackPageDuration(long seconds, PageTrace page, PageTrace referer) {
        uploadEventWithDuration("page_duration", null, page, referer != null ? referer : AnalysisConstants.referer, seconds);
    }

    public static void trackSearch(String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("word", word);
        uploadEvent("search", params);
    }

    /** An event on an article, reported from the page with the given key. */
    public static void uploadPageKeyEvent(ArticleInfo article, String type, Map<String, Object> params, String pageKey) {
        Map<String, Object> all = params == null ? new HashMap<>() : new HashMap<>(params);
        all.put("articleId", article.getArticleId());
        uploadEvent(type, all, new PageTrace(pageKey), AnalysisConstants.current);
    }
}
