/*
 * Shows one ad from an AdSession inside a fixed-size frame, moving to the next candidate when an
 * ad fails before its UI exists. loadAds orders the session items, with type 5 first, and
 * loadNextAd creates an AdImpl for each candidate in turn, binds a fresh ContainerEventHandler and
 * optionally loads an overlay. The impl and overlay callbacks call tryShowAd, which puts the view
 * on screen once its preconditions hold. TouchFrameLayout records touches into the shared
 * clickBuilder and reports attach and detach. Exposure (stage 3) and click (stage 4) reach
 * adListener through dispatchStage.
 */
package com.pelmelio.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmelio.base.dev.download.DownloadItem;
import com.pelmelio.base.dev.download.DownloadMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdBundle;
import unnamed.AdClickRtInfo;
import unnamed.AdData;
import unnamed.AdIdentity;
import unnamed.AdImpl;
import unnamed.AdImplFactory;
import unnamed.AdOverlayListener;
import unnamed.AdSize;
import unnamed.BottomCtrl;
import unnamed.ClickInfo;
import unnamed.ClickTracker;
import unnamed.DownloadTask;
import unnamed.Downloader;
import unnamed.ErrorCodes;
import unnamed.Logger;
import unnamed.ReportHelper;
import unnamed.ThreadUtils;
import unnamed.ViewUtils;

public class AdContainer {
    /**
     * Static slot shared by every container; runPendingTask runs it at most once and then clears
     * it.
     */
    public static Runnable pendingTask;
    public final Context context;
    public final AdSession session;
    /**
     * Replaced on each attempt in loadNextAd, so callbacks from an earlier impl reach a handler
     * the container no longer holds.
     */
    public ContainerEventHandler eventHandler = null;
    public AdImpl impl = null;
    public AdComponents.AdViewHolder adHolder = null;
    public TouchFrameLayout rootLayout = null;
    public FrameLayout adLayout = null;
    public View adView = null;
    public ViewGroup adViewGroup = null;
    public AdLoader.AdLoadListener loadListener = null;
    public AdContainerListener adListener = null;
    /**
     * Position in session.adItems of the ad whose impl was last created; stays -1 until one impl
     * is created.
     */
    public int adIndex = -1;
    /**
     * Starts from the display size; a view-reported size replaces it only when both sides are
     * positive, and an early error resets it to session.adSize. TouchFrameLayout measures itself
     * to exactly width by height.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Uptime in ms when exposure was reported; 0 means not exposed yet, which leaves
     * showIntervalTime unset in completeAdClickRtInfo.
     */
    public long showTime = 0;
    /**
     * Single touch and click record shared by the root layout, the overlay and the handler; each
     * ClickInfo is built from its current values.
     */
    public final ClickInfo.Builder clickBuilder;
    public View navigateView;
    /**
     * True when the impl put its own view into adLayout through notifyViewAdded; this changes how
     * tryShowAd and the root layout's attach callbacks behave.
     */
    public boolean adViewAdded = false;
    /**
     * Next index into adOrder that loadNextAd will try; it moves forward once per attempt.
     */
    public int loadIndex = -1;
    /**
     * Indices into session.adItems in the order they are tried.
     */
    public final ArrayList<Integer> adOrder = new ArrayList<>();
    /**
     * Keeps tryShowAd from showing the same ad twice; cleared for each new attempt.
     */
    public boolean adShown = false;

    /**
     * session is dereferenced here, so it must not be null, although later methods still check it.
     */
    public AdContainer(Context context, AdSession session) {
        this.session = session;
        this.context = context;
        this.clickBuilder = new ClickInfo.Builder();
        this.width = session.getDisplayInfo().getWidth();
        this.height = session.getDisplayInfo().getHeight();
    }

    /**
     * Runs off the UI thread (see ensureRootLayout): it reads and decodes the asset there and
     * posts only the setImageBitmap call to the UI. Any failure is printed, and the mark stays
     * empty.
     */
    private void loadAdMark(final ImageView markView) {
        try (InputStream stream = this.context.getAssets().open("qad/qad_admark.png")) {
            final Bitmap bitmap = BitmapFactory.decodeStream(stream);
            ThreadUtils.runOnUi(new Runnable() {
                public final void run() {
                    markView.setImageBitmap(bitmap);
                }
            }, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from several callbacks in any order; it returns quietly until the last missing piece
     * arrives, and later calls supply it.
     */
    public static void tryShowAd(AdContainer container) {
        if (!container.adShown && container.session != null && container.adView != null) {
            // When the impl has already added its own view, only the handler's UI-created signal
            // is still awaited before the ad counts as shown.
            if (container.adViewAdded) {
                ContainerEventHandler handler = container.eventHandler;
                if (handler == null || !handler.uiCreated.get()) {
                    return;
                }
            }

            // An overlay that has not delivered its view group yet keeps the ad hidden
            if (container.adHolder != null && container.adHolder.overlay != null && container.adViewGroup == null) {
                return;
            }

            // With an overlay, the overlay's group goes into adLayout and adView is handed to the
            // overlay through 5002, instead of adding adView directly.
            if (container.adHolder != null && container.adHolder.overlay != null) {
                container.adLayout.addView(container.adViewGroup);
                container.adHolder.overlay.dispatch(5002, container.adView);
            } else if (!container.adViewAdded) {
                container.adLayout.addView(container.adView);
            }

            // Set before any listener is called, so a nested call into tryShowAd returns at the
            // first check.
            container.adShown = true;
            if (container.loadListener != null) {
                // Config flag 1 only gates onAdLoaded; the session notification and exposure still
                // run.
                if (container.session.config.isEnabled(1)) {
                    container.loadListener.onAdLoaded(container, container.session);
                }
            }

            container.session.onAdShown(container.adIndex);
            container.dispatchStage(3);
        }
    }

    /**
     * The task is cleared even when it throws, so a failing task is not retried on the next call.
     */
    public static void runPendingTask() {
        if (pendingTask != null) {
            try {
                pendingTask.run();
            } catch (Exception e) {
                e.printStackTrace();
            }

            pendingTask = null;
        }
    }

    // Stage 3 reports the exposure, stage 4 the click
    public final void dispatchStage(int stage) {
        // Needs a listener, a session and the root layout; otherwise both stages are dropped.
        if (this.adListener != null && this.session != null && this.rootLayout != null) {
            AdSession.AdItem adItem;
            // Exposure requires the item to be ready and the session attached. This method is
            // called both from tryShowAd and from the attach callbacks, so whichever of these
            // arrives last can pass the check.
            if (stage == 3 && (adItem = this.session.getAdItem(this.adIndex)) != null && adItem.ready && this.session.adAttached) {
                if (this.session.config.isEnabled(3)) {
                    // Recorded here for the show-to-click interval computed in
                    // completeAdClickRtInfo.
                    this.showTime = SystemClock.uptimeMillis();
                    this.adListener.onAdExposed(this);
                    // Position is read on the root view's message queue, 10 ms later when a
                    // navigate view exists and with no delay otherwise.
                    this.rootLayout.postDelayed(new Runnable() {
                        public final void run() {
                            // Stays null without a navigate view; otherwise it is the screen
                            // position plus the view's size, e.g. at (100,1800) and 300x120 it is
                            // Rect(100,1800,400,1920).
                            Rect navigateRect = null;
                            if (AdContainer.this.navigateView != null) {
                                int[] navigateLocation = new int[2];
                                AdContainer.this.navigateView.getLocationOnScreen(navigateLocation);
                                int left = navigateLocation[0];
                                int top = navigateLocation[1];
                                int right = left + AdContainer.this.navigateView.getWidth();
                                int bottom = top + AdContainer.this.navigateView.getHeight();
                                navigateRect = new Rect(left, top, right, bottom);
                            }

                            int[] rootLocation = new int[2];
                            AdContainer.this.rootLayout.getLocationOnScreen(rootLocation);
                            AdContainer.this.session.reportPosition(
                                AdContainer.this.adIndex,
                                AdContainer.this.rootLayout.getMeasuredWidth(),
                                AdContainer.this.rootLayout.getMeasuredHeight(),
                                rootLocation[0],
                                rootLocation[1],
                                navigateRect);
                        }
                    }, this.navigateView == null ? 0L : 10L);
                }
            } else if (stage == 4 && this.session.config.isEnabled(4)) {
                this.adListener.onAdClick(this);
            }

        }
    }

    /**
     * force writes forceClick into the shared builder before the snapshot is taken.
     */
    public ClickInfo buildClickInfo(boolean force) {
        if (force) {
            this.clickBuilder.forceClick = true;
        }

        return new ClickInfo(this.clickBuilder);
    }

    /**
     * Each block is guarded by its own bit in info.calledFlags: 1 ad data, 2 click points, 4
     * screen size, 256 monitor box, 512 video, 1024 show interval, 2048 page. A bit that is
     * already set means the caller filled that part, so it is only logged and left as is.
     */
    public void completeAdClickRtInfo(AdClickRtInfo.Builder info) {
        AdData adData = this.session.getAdData(this.adIndex);
        if ((info.calledFlags & 1) != 0) {
            Logger.i("AdClickRtInfo", "setByAdData is called");
        } else {
            info.calledFlags |= 1;
            if (adData == null) {
                Logger.i("AdClickRtInfo", "setByAdData: adData is null");
            } else {
                AdIdentity identity = adData.identity;
                info.adId = identity.adId;
                info.adSource = adData.source;
                info.requestId = identity.requestId;
                info.creativeId = identity.creativeId;
                info.slotId = identity.slotId;
            }
        }

        ClickInfo.Builder builder = this.clickBuilder;
        float downX = builder.downX;
        float downY = builder.downY;
        float upX = builder.upX;
        float upY = builder.upY;
        // Touch points are relative to rootLayout and are shifted by its screen position, or by
        // (0,0) when there is no root; e.g. root at (0,300) and down at (50,40) gives (50,340)
        // before toPixel.
        View clickView = this.rootLayout;
        if ((info.calledFlags & 2) != 0) {
            Logger.i("AdClickRtInfo", "setAdClickInfo is called");
        } else {
            info.calledFlags |= 2;
            int[] location = new int[]{0, 0};
            if (clickView != null) {
                location = new int[2];
                clickView.getLocationOnScreen(location);
            }

            info.clickDownX = AdClickRtInfo.Builder.toPixel((float) location[0] + downX);
            info.clickDownY = AdClickRtInfo.Builder.toPixel((float) location[1] + downY);
            info.clickUpX = AdClickRtInfo.Builder.toPixel((float) location[0] + upX);
            info.clickUpY = AdClickRtInfo.Builder.toPixel((float) location[1] + upY);
        }

        Context screenContext = this.context;
        if ((info.calledFlags & 4) != 0) {
            Logger.i("AdClickRtInfo", "setScreenSize is called");
        } else {
            info.calledFlags |= 4;
            if (screenContext == null) {
                Logger.i("AdClickRtInfo", "setScreenSize: context is null");
            } else {
                DisplayMetrics displayMetrics = screenContext.getResources().getDisplayMetrics();
                info.screenWidth = displayMetrics.widthPixels;
                info.screenHeight = displayMetrics.heightPixels;
            }
        }

        // These four setters run on every call, outside the calledFlags scheme.
        info.setClickArea(this.rootLayout);
        info.setClickView(this.rootLayout);
        info.setClickAreaType(1);
        info.setClickAction(1);
        AdData monitorData = this.session.getAdData(this.adIndex);
        if ((info.calledFlags & 256) != 0) {
            Logger.i("AdClickRtInfo", "setMonitorClickInfo is called");
        } else {
            info.calledFlags |= 256;
            if (monitorData == null) {
                Logger.i("AdClickRtInfo", "setMonitorClickInfo: adData is null");
            } else {
                // The monitor box comes from the ad's bottomCtrl bounds; it stays unset when
                // either the data or bottomCtrl is missing.
                BottomCtrl bottomCtrl = monitorData.bottomCtrl;
                if (bottomCtrl == null) {
                    Logger.i("AdClickRtInfo", "setMonitorClickInfo: bottomCtrl is null");
                } else {
                    info.monitorLeft = bottomCtrl.left;
                    info.monitorTop = bottomCtrl.top;
                    info.monitorRight = bottomCtrl.right;
                    info.monitorBottom = bottomCtrl.bottom;
                }
            }
        }

        if ((info.calledFlags & 512) != 0) {
            Logger.i("AdClickRtInfo", "setVideoData is called");
        } else {
            info.calledFlags |= 512;
            // -1 marks the absence of video timing.
            info.videoDuration = -1L;
            info.videoPlayTime = -1L;
        }

        long shownAt = this.showTime;
        // Only after exposure has set showTime; e.g. shown at 10000 and clicked at 12500 gives
        // 2500. Before exposure, bit 1024 stays clear.
        if (shownAt > 0L) {
            long interval = SystemClock.uptimeMillis() - shownAt;
            if ((info.calledFlags & 1024) != 0) {
                Logger.i("AdClickRtInfo", "setClickAdShowIntervalTime is called");
            } else {
                info.calledFlags |= 1024;
                info.showIntervalTime = interval;
            }
        }

        if ((info.calledFlags & 2048) != 0) {
            Logger.i("AdClickRtInfo", "setPage is called");
        } else {
            info.calledFlags |= 2048;
            info.page = -1;
        }

    }

    public void doAdFrameClick(ClickInfo clickInfo) {
        // A visible root makes this container the current ClickTracker target before flushing.
        if (ViewUtils.isVisible(this.rootLayout)) {
            ClickTracker.setData(null);
            ClickTracker.setContainer(this);
            ClickTracker.flush();
        }

        // Bit 2 of the impl's answer to 5003 selects false for the third reportClick argument; a
        // null impl, or the bit being clear, passes true.
        if (this.impl != null && (this.impl.dispatch(5003, clickInfo) & 2L) != 0L) {
            this.session.reportClick(this.adIndex, clickInfo, false, true);
        } else {
            this.session.reportClick(this.adIndex, clickInfo, true, true);
        }

        this.dispatchStage(4);
    }

    /**
     * Walks adOrder from loadIndex and returns true at the first entry whose factory result has an
     * impl. Entries with no item, no data or no impl are skipped. It returns false when adOrder is
     * used up or when loadAds has not set a listener. E.g. adOrder [2,0,1] with item 2 failing
     * leaves adIndex 0 and loadIndex 2.
     */
    public final boolean loadNextAd() {
        if (this.session != null && this.loadListener != null) {
            for (int index = this.loadIndex; index < this.session.adItems.size(); ++index) {
                ++this.loadIndex;
                // Per-ad state is cleared before each attempt, so tryShowAd and the callbacks
                // never see views from the previous ad.
                this.eventHandler = null;
                this.adHolder = null;
                this.impl = null;
                this.adViewGroup = null;
                this.adView = null;
                this.adShown = false;
                // The loop is bounded by adItems but reads adOrder, so this check stops it if the
                // two sizes differ.
                if (index >= this.adOrder.size()) {
                    Logger.w("AdContainer", "index error");
                    return false;
                }

                int position = this.adOrder.get(index);
                Logger.i("AdContainer", "checkAndLoadNextAdImpl " + index + " " + position);
                AdSession.AdItem item;
                if ((item = this.session.getAdItem(position)) != null && item.data != null) {
                    this.eventHandler = new ContainerEventHandler(this.context, this.session);
                    AdComponents.AdLoadResult loadResult = AdImplFactory.getInstance().createImpl(item.data, this.session.loadParams);
                    if ((this.impl = loadResult.impl) != null) {
                        // adIndex and the session's current index move only once an impl exists,
                        // so skipped entries never become current.
                        this.adIndex = position;
                        this.session.currentAdIndex = position;
                        AdData data = item.data;
                        ArrayList preloadItems = new ArrayList();

                        // Primary URLs get priority 1 and secondary URLs 2; neither shows a
                        // notification.
                        for (String url : data.preload.primaryUrls) {
                            DownloadItem downloadItem;
                            (downloadItem = new DownloadItem(url, DownloadItem.Type.FILE, 1)).showNotification = false;
                            preloadItems.add(downloadItem);
                        }

                        for (String url : data.preload.secondaryUrls) {
                            DownloadItem downloadItem;
                            (downloadItem = new DownloadItem(url, DownloadItem.Type.FILE, 2)).showNotification = false;
                            preloadItems.add(downloadItem);
                        }

                        // Preloading starts 500 ms later, one file at a time, with a listener that
                        // ignores results; loading the ad does not wait for it.
                        if (preloadItems.size() > 0) {
                            DownloadTask task = new DownloadTask();
                            task.mode = DownloadMode.ONE_BY_ONE;
                            task.listener = new NoOpDownloadListener();
                            ThreadUtils.runDelayed(
                                new DownloadStartTask(
                                    task, preloadItems),
                                500L);
                        }

                        // Position and load result go on the handler before bind, because
                        // notifyUICreated reads adPosition to find the ad data.
                        AdEventHandler handler = this.eventHandler;
                        handler.adPosition = position;
                        handler.loadResult = loadResult;
                        AdBundle bundle = new AdBundle(item.data);
                        this.impl.bind(this.eventHandler, bundle);
                        // An impl without flag 64 gets the close button, and one without flag 128
                        // gets the skip button.
                        boolean flagNotSet = !this.impl.hasFlag(64L);
                        this.session.showCloseButton = flagNotSet;
                        flagNotSet = !this.impl.hasFlag(128L);
                        this.session.showSkipButton = flagNotSet;
                        // The overlay is optional; when present, its AdViewListener callbacks
                        // decide when tryShowAd can add the overlay group.
                        this.adHolder = AdImplFactory.getInstance().createOverlay(item.data);
                        if (this.adHolder != null && this.adHolder.overlay != null) {
                            this.adHolder.overlay.load(this.context, new AdViewListener(),
                                bundle);
                        }

                        AdSize adSize = this.session.adSize;
                        // The same 5001 sizing from session.adSize goes to the impl first and then
                        // to the overlay.
                        this.impl.dispatch(5001, this.context, adSize.width, adSize.height);
                        if (this.adHolder != null && this.adHolder.overlay != null) {
                            this.adHolder.overlay.dispatch(5001, adSize.width, adSize.height);
                        }

                        return true;
                    }
                } else {
                    Logger.i("AdContainer", "bundle or data is null");
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Builds the views once: the touch-recording root, adLayout where ad views go, and the mark
     * ImageView. The mark is added last, so it draws above the ad at the bottom-right corner (85
     * is Gravity.BOTTOM|Gravity.RIGHT).
     */
    public final void ensureRootLayout() {
        if (this.rootLayout == null) {
            this.rootLayout = new TouchFrameLayout(this.context);
            this.adLayout = new FrameLayout(this.context);
            this.rootLayout.addView(this.adLayout);
            final ImageView markView = new ImageView(this.context);
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = 85;
            this.rootLayout.addView(markView, params);
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public final void run() {
                    loadAdMark(markView);
                }
            });
        }

    }

    /**
     * Returns false without touching state when there is no session or no item. Otherwise it
     * resets the order and starts loading from the first entry.
     */
    public boolean loadAds(AdLoader.AdLoadListener listener) {
        if (this.session != null && this.session.adItems.size() > 0) {
            this.loadListener = listener;
            this.loadIndex = 0;
            this.adOrder.clear();
            if (this.session.adItems.size() > 0) {
                for (int index = 0; index < this.session.adItems.size(); ++index) {
                    // Ads of type 5 are tried first
                    if (this.session.getAdItem(index).data.type == 5) {
                        this.adOrder.add(0, index);
                    } else {
                        this.adOrder.add(index);
                    }
                }
            }

            Logger.i("AdContainer", "try load size = " + this.adOrder.size());

            // Failures building the views are swallowed, and loading goes on.
            try {
                this.ensureRootLayout();
            } catch (Throwable ignored) {
            }

            return this.loadNextAd();
        } else {
            return false;
        }
    }

    public void onActivityDestroy(Activity activity) {
        // Reported with the activity's simple class name, or "unknown" for null; the impl then
        // gets 5005.
        ReportHelper.report(this.session, "AdDestroy", activity != null ? activity.getClass().getSimpleName() : "unknown", "", -1L, 0);
        if (this.impl != null) {
            this.impl.dispatch(5005);
        }

    }

    public AdImpl getImpl() {
        return this.impl;
    }

    public ViewGroup getRootLayout() {
        return this.rootLayout;
    }

    public View getNavigateView() {
        return this.navigateView;
    }

    public void setAdListener(AdContainerListener listener) {
        this.adListener = listener;
    }

    public void setNavigateView(View view) {
        this.navigateView = view;
    }

    /**
     * onAdExposed comes from stage 3, onAdClick from stage 4, onAdSkip from notifySkip and
     * onAdTimeOver from notifyTimeOver.
     */
    public interface AdContainerListener {
        void onAdExposed(AdContainer container);

        void onAdClick(AdContainer container);

        void onAdSkip();

        void onAdTimeOver();
    }

    public final class AdViewListener implements AdOverlayListener {
        @Override
        public final void onViewCreated(ViewGroup viewGroup, View navigateView) {
            // The overlay group was what kept tryShowAd waiting, so it is retried at once.
            AdContainer.this.adViewGroup = viewGroup;
            AdContainer.this.navigateView = navigateView;
            tryShowAd(AdContainer.this);
        }

        @Override
        public final void onEvent(String event) {
            // Every event is forwarded to the impl as 5004; a navigate click also runs the frame
            // click path with a snapshot of the current touch data.
            if (AdContainer.this.impl != null) {
                AdContainer.this.impl.dispatch(5004, event);
                if ("ad_navigate_click".equals(event)) {
                    ClickInfo.Builder builder = AdContainer.this.clickBuilder;
                    AdContainer.this.doAdFrameClick(new ClickInfo(builder));
                }
            } else {
                Logger.d("AdContainer", "impl is null " + event);
            }

        }

        @Override
        public final void onReport(String event, String value, String extra, long cost, int code) {
            ReportHelper.report(AdContainer.this.session, event, value, extra, cost, code);
        }

        @Override
        public final void onLoadFailed(int code, String message) {
            // Dropping the overlay sends tryShowAd down the path that adds adView directly, so the
            // ad still shows without it.
            if (AdContainer.this.adHolder != null) {
                AdContainer.this.adHolder.overlay = null;
            }

            tryShowAd(AdContainer.this);
        }

        @Override
        public final Downloader createTask() {
            return new DownloadTask();
        }
    }

    /**
     * One instance per load attempt; uiCreated makes the two UI-created callbacks act only once
     * between them.
     */
    public final class ContainerEventHandler extends AdEventHandler {
        public final AtomicBoolean uiCreated = new AtomicBoolean(false);

        public ContainerEventHandler(Context context, AdSession session) {
            super(context, session);
        }

        @Override
        public final void notifyUICreated(View view) {
            Logger.i("AdContainer", "[notifyUICreated]");
            // getAndSet lets only the first UI-created callback continue; showDelayMode 1 delays
            // tryShowAd by 100 ms.
            if (!this.uiCreated.getAndSet(true)) {
                AdContainer.this.adView = view;
                long delay = this.session.getAdData(this.adPosition).showDelayMode == 1 ? 100L : 0L;
                ThreadUtils.runDelayed(new Runnable() {
                    public final void run() {
                        AdContainer.tryShowAd(AdContainer.this);
                    }
                }, delay);
            }
        }

        @Override
        public final void notifyUICreatedWithSize(View view, int viewWidth, int viewHeight) {
            Logger.i("AdContainer", "[notifyUICreated]: width: " + viewWidth + ", height: " + viewHeight);
            if (!this.uiCreated.getAndSet(true)) {
                AdContainer.this.adView = view;
                // A size with a zero or negative side, e.g. 0x250, keeps the current width and
                // height.
                if (viewWidth > 0 && viewHeight > 0) {
                    AdContainer.this.width = viewWidth;
                    AdContainer.this.height = viewHeight;
                }

                long delay = this.session.getAdData(this.adPosition).showDelayMode == 1 ? 100L : 0L;
                ThreadUtils.runDelayed(new Runnable() {
                    public final void run() {
                        AdContainer.tryShowAd(AdContainer.this);
                    }
                }, delay);
            }
        }

        /**
         * The impl places its view at once and onAdViewReady(root, true) fires, but tryShowAd
         * still waits for the UI-created signal. From now on, attach events come through
         * notifyAttachChanged instead of the root layout.
         */
        @Override
        public final void notifyViewAdded(ViewGroup viewGroup, int viewWidth, int viewHeight) {
            if (!AdContainer.this.adViewAdded) {
                AdContainer.this.adViewAdded = true;
                AdContainer.this.adView = viewGroup;
                if (viewWidth > 0 && viewHeight > 0) {
                    AdContainer.this.width = viewWidth;
                    AdContainer.this.height = viewHeight;
                }

                AdContainer.this.adLayout.addView(viewGroup);

                if (AdContainer.this.loadListener != null) {
                    AdContainer.this.loadListener.onAdViewReady(AdContainer.this.rootLayout, true);
                }

            }
        }

        @Override
        public final void notifyRemoveView() {
            // Only the root is detached from its parent; adLayout and its children stay inside the
            // root.
            if (AdContainer.this.rootLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) AdContainer.this.rootLayout.getParent()).removeView(AdContainer.this.rootLayout);
            }

        }

        @Override
        public final void notifyNavigateViewCreated(View view) {
            AdContainer.this.navigateView = view;
        }

        @Override
        public final void notifySkip() {
            if (AdContainer.this.adListener != null) {
                AdContainer.this.adListener.onAdSkip();
            }

        }

        @Override
        public final void notifyClose() {
            AdContainer.this.dispatchStage(4);
        }

        @Override
        public final void notifyAttachChanged(boolean attached) {
            // Reports attach with the time since the session started, then retries exposure, since
            // stage 3 needs adAttached.
            if (attached) {
                if (this.session.getAdItem(this.adPosition) != null) {
                    ReportHelper.reportAd(this.session, this.adPosition, "AdViewAttach", "", "",
                        this.session.getTimestamp(2) - this.session.getStartTime(), 0);
                    this.session.adAttached = true;
                }

                AdContainer.this.dispatchStage(3);
            } else {
                if (this.session.getAdItem(this.adPosition) != null) {
                    ReportHelper.reportAd(this.session, this.adPosition, "AdViewDetach", "", "",
                        this.session.getTimestamp(3) - this.session.getStartTime(), 0);
                    this.session.adAttached = false;
                }

            }
        }

        @Override
        public final void notifyClicked(ClickInfo clickInfo, long time) {
            ClickInfo.Builder builder = AdContainer.this.clickBuilder;
            // clickCount grows on the shared builder; a null clickInfo is replaced by a snapshot
            // taken after the increment.
            ++builder.clickCount;
            super.notifyClicked(clickInfo == null ? new ClickInfo(builder) : clickInfo, time);
        }

        @Override
        public final void notifyError(int code, String message) {
            Logger.e("AdContainer", "notifyError code " + code + " " + message);
            // Once the UI exists, the error goes straight to the base handler. Before that, it
            // triggers a fallback to the next ad.
            if (this.uiCreated.get()) {
                super.notifyError(code, message);
            } else {
                AdSize adSize = this.session.adSize;
                AdContainer.this.width = adSize.width;
                AdContainer.this.height = adSize.height;
                // An impl-added view is removed and reported as not ready, so the next ad starts
                // from an empty adLayout.
                if (AdContainer.this.adViewAdded) {
                    AdContainer.this.adLayout.removeView(AdContainer.this.adView);
                    AdContainer.this.adView = null;
                    AdContainer.this.adViewAdded = false;
                    if (AdContainer.this.loadListener != null) {
                        AdContainer.this.loadListener.onAdViewReady(AdContainer.this.rootLayout, false);
                    }
                }

                // The base handler and the listener hear the error only when no candidate is left
                // and session.handleError does not consume it.
                if (!AdContainer.this.loadNextAd()) {
                    if (this.session.handleError(code, message)) {
                        return;
                    }

                    if (AdContainer.this.loadListener != null && this.session != null && this.session.config.isEnabled(2)) {
                        int errorCode = ErrorCodes.fromMessage(message);
                        // -1 means the message maps to no known code and the original is passed
                        // on; otherwise the mapped code is sent with text like "3 # " plus its
                        // description.
                        if (errorCode == -1) {
                            AdContainer.this.loadListener.onError(code, message);
                        } else {
                            AdContainer.this.loadListener.onError(errorCode,
                                code + " # " + ErrorCodes.describe(errorCode));
                        }
                    }

                    super.notifyError(code, message);
                }
            }
        }

        @Override
        public final void notifyTimeOver() {
            if (AdContainer.this.adListener != null) {
                AdContainer.this.adListener.onAdTimeOver();
            }

        }
    }

    public final class TouchFrameLayout extends FrameLayout {
        public TouchFrameLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            AdContainer.this.clickBuilder.onTouch(this, event);
            return super.dispatchTouchEvent(event);
        }

        @Override
        public final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The root reports attach itself only while it hosts the view; an impl-added view
            // reports through notifyAttachChanged.
            if (!AdContainer.this.adViewAdded) {
                if (AdContainer.this.session.getAdItem(AdContainer.this.adIndex) != null) {
                    ReportHelper.reportAd(AdContainer.this.session, AdContainer.this.adIndex,
                        "AdViewAttach", "", "",
                        AdContainer.this.session.getTimestamp(2)
                            - AdContainer.this.session.getStartTime(), 0);
                    AdContainer.this.session.adAttached = true;
                }

                AdContainer.this.dispatchStage(3);
            }

        }

        @Override
        public final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (!AdContainer.this.adViewAdded) {
                if (AdContainer.this.session.getAdItem(AdContainer.this.adIndex) != null) {
                    ReportHelper.reportAd(AdContainer.this.session, AdContainer.this.adIndex,
                        "AdViewDetach", "", "",
                        AdContainer.this.session.getTimestamp(3)
                            - AdContainer.this.session.getStartTime(), 0);
                    AdContainer.this.session.adAttached = false;
                }
            } else {
                // When the impl had added its view, adLayout is emptied while that view still has
                // a parent, and the flag resets so a new attempt can add a view again.
                View view = AdContainer.this.adView;
                if (view != null && view.getParent() != null) {
                    AdContainer.this.adLayout.removeAllViews();
                }

                AdContainer.this.adViewAdded = false;
            }

        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The parent's constraints are ignored, so the root is always measured to exactly
            // width by height; that size is copied into clickBuilder.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(AdContainer.this.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(AdContainer.this.height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            AdContainer.this.clickBuilder.width = this.getMeasuredWidth();
            AdContainer.this.clickBuilder.height = this.getMeasuredHeight();
            Logger.i("AdContainer",
                "onMeasure " + this.getMeasuredWidth() + " " + this.getMeasuredHeight());
        }
    }
}
