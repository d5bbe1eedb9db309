package unnamed;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.HomeItemDataV2;

/**
 * LogReportUtils's reports under the class name the feed trackers use.
 */
public class ReportUploader extends LogReportUtils {
    public static void uploadHomeRecommendExposure(HomeItemDataV2 item, int pos, PageTrace current, PageTrace referer) {
        exposeHomeItem(item, pos, item == null ? null : item.url, current, referer);
    }
}
