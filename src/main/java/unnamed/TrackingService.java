/*
 * Analytics contract with one method per event category. Each method takes an event name plus,
 * depending on the method, a label, an extra string, or a flag with label, value and extra.
 * Implementations decide how events are recorded and sent; this interface fixes no format.
 */
package unnamed;

public interface TrackingService {
    void trackRate(String event, String label);

    /**
     * Unlike trackRate and trackClick, this method also carries an extra string.
     */
    void uploadUniappEvent(String event, String label, String extra);

    void trackClick(String event, String label);

    void trackAction(String event, String label);

    void trackPage(String event);

    void trackPageShow(String event);

    void trackPlay(String event, String label);

    void trackVideo(String event, String label);

    void trackDownload(String event, String label, String extra);

    void trackLogin(String event, String label);

    void trackRegister(String event, String label);

    void trackFollow(String event, String label, String extra);

    void trackComment(String event, String label);

    void trackShare(String event, String label);

    void trackSubscribe(String event, String label, String extra);

    void trackCancel(String event, String label);

    void trackCollect(String event, String label, String extra);

    void trackSearch(String event, String label);

    void trackPay(String event);

    void trackAd(String event, String label);

    void trackError(String event, String label, String extra);

    void trackExposure(String event, String label);

    void trackClickWithParams(String event, String label, String extra);

    /**
     * The three flag methods have identical signatures and differ only in name, so the category is
     * chosen by which method is called.
     */
    void trackEventWithFlag(String event, boolean flag, String label, String value, String extra);

    void trackEventWithStatus(String event, boolean flag, String label, String value, String extra);

    void trackEventWithOption(String event, boolean flag, String label, String value, String extra);

    /**
     * Takes only a page name, unlike the event-based trackPage and trackPageShow.
     */
    void trackView(String pageName);


    void trackReport(String event, String label);

    void trackEventWithExtra(String event, String label,String extra);


}
