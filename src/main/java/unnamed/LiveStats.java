/*
 * Adds exposure and question-panel reports to ReportUtil. Each method passes its activity and
 * repository to an inherited tracker under a fixed event name, so the name string alone tells
 * these reports apart.
 */
package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;

/**
 * Live room events as ReportUtil, plus the question panel's.
 */
public class LiveStats extends ReportUtil {

    /**
     * The entry flag and the content go to trackMedia unchanged; this method only picks the event
     * name media_exposure.
     */
    public static void recordExposure(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_exposure", entry, content, activity, repository);
    }

    public static void uploadQuestionButtonClick(OriginActivity activity, BaseLiveRepository repository) {
        track("question_button_click", activity, repository);
    }

    public static void uploadQuestionListButtonClick(OriginActivity activity, BaseLiveRepository repository) {
        track("question_list_button_click", activity, repository);
    }

    public static void uploadPanelShow(OriginActivity activity, BaseLiveRepository repository) {
        track("question_panel_show", activity, repository);
    }
}
