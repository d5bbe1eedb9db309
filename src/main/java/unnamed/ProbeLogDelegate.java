/*
 * Implements TrackingService by forwarding each call to a static UniappEventLogger method, with
 * its arguments in the same order. The pairing does not follow the method names, so the logger
 * method that is actually called decides what is recorded for each tracked event.
 */
package unnamed;

public class ProbeLogDelegate implements TrackingService {
    @Override
    public void uploadUniappEvent(String router, String path, String event) {
        // This is the only override whose logger method has its own name; router, path and event
        // pass through unchanged.
        UniappEventLogger.uploadUniappEvent(router, path, event);
    }

    @Override
    public void trackPageShow(String common) {
        UniappEventLogger.reportRouter(common);
    }

    @Override
    public void trackPay(String common) {
        // A pay event is recorded through reportRouterEmptyId, so changing how payments are logged
        // means changing this target.
        UniappEventLogger.reportRouterEmptyId(common);
    }

    @Override
    public void trackCancel(String common, String common2) {
        UniappEventLogger.reportReleaseFailed(common, common2);
    }

    @Override
    public void trackRate(String common, String common2) {
        UniappEventLogger.reportRouterError(common, common2);
    }

    @Override
    public void trackFollow(String common, String common2, String common3) {
        UniappEventLogger.reportCheckDownload(common, common2, common3);
    }

    @Override
    public void trackClickWithParams(String common, String string2, String string3) {
        // Click events with parameters go to reportRelease, while plain trackClick goes to
        // reportCheckVersionError.
        UniappEventLogger.reportRelease(common, string2, string3);
    }

    @Override
    public void trackSubscribe(String common, String common1, String common2) {
        UniappEventLogger.reportCheckVersion(common, common1, common2);
    }

    @Override
    public void trackPlay(String common, String common1) {
        UniappEventLogger.reportRouterEmptyEntity(common, common1);
    }

    @Override
    public void trackAd(String common, String common1) {
        UniappEventLogger.reportDownloadUpdate(common, common1);
    }

    @Override
    public void trackCollect(String common, String common1, String common2) {
        UniappEventLogger.reportReleaseSuccess(common, common1, common2);
    }

    @Override
    public void trackError(String common, String common1, String common2) {
        UniappEventLogger.reportDownloadMiniApp(common, common1, common2);
    }

    @Override
    public void trackEventWithFlag(String common, boolean b, String string2, String string3, String common5) {
        // The flag passes in second position; trackEventWithStatus and trackEventWithOption have
        // the same shape but reach reportDownloadError and reportRetryDownload.
        UniappEventLogger.reportSdkError(common, b, string2, string3, common5);
    }

    @Override
    public void trackVideo(String common, String common1) {
        UniappEventLogger.reportReleaseError(common, common1);
    }

    @Override
    public void trackReport(String common, String common1) {
        UniappEventLogger.reportDownloadUpdateSuccess(common, common1);
    }

    @Override
    public void trackExposure(String common, String common1) {
        // Exposure events reach reportDownloadConnectionSuccess, not a logger method named for
        // exposure.
        UniappEventLogger.reportDownloadConnectionSuccess(common, common1);
    }

    @Override
    public void trackPage(String common) {
        // Page tracking with one argument goes to reportDownloadOkhttp, while trackPageShow goes
        // to reportRouter.
        UniappEventLogger.reportDownloadOkhttp(common);
    }

    @Override
    public void trackComment(String common, String common1) {
        UniappEventLogger.reportDownloadUpdateError(common, common1);
    }

    @Override
    public void trackDownload(String common, String common1, String common2) {
        // Downloads are recorded by reportOpen with all three strings, not by any of the
        // reportDownload methods.
        UniappEventLogger.reportOpen(common, common1, common2);
    }

    @Override
    public void trackShare(String common, String common1) {
        UniappEventLogger.reportDownloadOkhttpError(common, common1);
    }

    @Override
    public void trackEventWithExtra(String common, String string2, String common3) {
        UniappEventLogger.reportOpenSdk(common, string2, common3);
    }

    @Override
    public void trackEventWithStatus(String common, boolean b, String string, String common3, String common4) {
        UniappEventLogger.reportDownloadError(common, b, string, common3, common4);
    }

    @Override
    public void trackAction(String common, String common1) {
        UniappEventLogger.reportRouterLogin(common, common1);
    }

    @Override
    public void trackLogin(String common, String common1) {
        // Login events are sent through reportDownloadOkhttpSuccess; reportRouterLogin is reached
        // from trackAction instead.
        UniappEventLogger.reportDownloadOkhttpSuccess(common, common1);
    }

    @Override
    public void trackRegister(String common, String common1) {
        // Registration is sent through reportOpenError.
        UniappEventLogger.reportOpenError(common, common1);
    }

    @Override
    public void trackSearch(String common, String common1) {
        // Search events go to reportDownloadConnectionError and trackView goes to
        // reportDownloadConnection, so both land in connection reports.
        UniappEventLogger.reportDownloadConnectionError(common, common1);
    }

    @Override
    public void trackView(String common) {
        UniappEventLogger.reportDownloadConnection(common);
    }

    @Override
    public void trackEventWithOption(String common, boolean b, String string2, String string3, String common5) {
        UniappEventLogger.reportRetryDownload(common, b, string2, string3, common5);
    }

    @Override
    public void trackClick(String common, String common1) {
        // The one report no other method sends.
        UniappEventLogger.reportCheckVersionError(common, common1);
    }
}
