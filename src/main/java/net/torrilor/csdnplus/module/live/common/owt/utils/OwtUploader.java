/*
 * Collects WebRTC sending statistics for an OWT publication, uploads them as a tracking event, and
 * warns the user when the network looks poor. The constructor registers a battery broadcast
 * receiver and starts monitoring. From then on, a stats timer asks the publication for an
 * RTCStatsReport every 2000 ms, and uploadStats turns each report into one flat parameter map.
 * When publishing, uploadStats also writes videoBitrateKbps and packetLossRate, and a separate
 * quality timer reads them every 1000 ms to judge each sample. The timers run on their own threads
 * and share these fields. stopMonitoring must be called to unregister the receiver and cancel the
 * timers.
 */
package net.torrilor.csdnplus.module.live.common.owt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.Publication;

import unnamed.AppInfo;
import unnamed.DeviceInfo;
import unnamed.EventDispatcher;
import unnamed.LiveTracker;
import unnamed.RtcQualityEvent;
import unnamed.SessionInfo;
import unnamed.StringUtils2;
import unnamed.Toaster;
import unnamed.UserProfile;

public class OwtUploader {
    private BatteryReceiver batteryReceiver;
    private OriginActivity activity;
    private String appVersion = "";
    private String anchorId;
    private Timer statsTimer;
    private TimerTask statsTask;
    private Timer qualityTimer;
    private TimerTask qualityTask;
    /**
     * Cumulative byte counters from the previous stats report. Each upload subtracts them from the
     * new totals to get the bytes sent in the last 2000 ms interval. They start at zero, so the
     * first report's delta is the whole total sent so far.
     */
    private long lastAudioBytesSent;
    private long lastVideoBytesSent;
    private String batteryLevel = "";
    /**
     * Assigned at the end of startMonitoring. The quality event reports whole seconds elapsed
     * since this time, and the bitrate field update waits until more than 2000 ms have passed
     * since it.
     */
    private long startTime = -1;
    private long lastPacketsSent;
    private String liveId;
    private String owtLiveId;
    private boolean isPublish;
    private Publication publication;

    /**
     * Latest video bitrate and packet loss percentage written by uploadStats and read by the
     * quality task. Both start at zero, so until stats arrive every quality sample counts as poor,
     * because 0 is below the 100 kbps floor.
     */
    private int videoBitrateKbps = 0;
    private double packetLossRate = 0.0;
    // 存储丢包率
    private List<Double> packetLossHistory = new ArrayList<>();
    // 存储网络质量历史
    private List<Boolean> qualityHistory = new ArrayList<>();
    /**
     * unstable latches true after the first quality warning, which freezes the quality window and
     * prevents a repeat toast. warned turns true on the first good sample; together with
     * sampleCount, which counts poor samples, it decides when events start being posted.
     */
    private boolean unstable = false;
    private boolean warned = false;
    private int sampleCount = 0;
    /**
     * Previous cumulative remote packetsLost. It is also the fallback when the remote report is
     * absent, which makes that interval's loss delta zero.
     */
    private long lastPacketsLost;


    public OwtUploader(OriginActivity activity, String anchorId, String liveId, String owtLiveId, Publication publication, boolean isPublish) {
        this.activity = activity;
        this.anchorId = anchorId;
        this.liveId = liveId;
        this.owtLiveId = owtLiveId;
        this.isPublish = isPublish;
        this.publication = publication;
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering. It stays registered until stopMonitoring.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.batteryReceiver = new BatteryReceiver(this::setBatteryLevel);
        activity.registerReceiver(batteryReceiver, intentFilter);
        startMonitoring();
    }

    public static class BatteryReceiver extends BroadcastReceiver {
        public interface LevelListener {
            void onLevelChanged(String level);
        }

        private LevelListener listener;

        private BatteryReceiver(LevelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer percent of level over scale: level 45 with scale 50 gives 90. A missing
                // level reads as 0 and a missing scale as 100.
                this.listener.onLevelChanged((level * 100) / scale + "");
            }
        }
    }


    private void setBatteryLevel(String batteryLevel) {

        this.batteryLevel = batteryLevel;

    }

    private void startMonitoring() {

        if (isPublish) {

            qualityTimer = new Timer();

            qualityTask = new TimerTask() {

                @Override

                public void run() {

                    // true 表示本次采样网络较差
                    boolean currentQuality = true;

                    // A sample is good only when loss is at most 20% and bitrate is at least 100
                    // kbps. The first good sample sets warned, and each poor sample increments
                    // sampleCount.
                    if (!(packetLossRate > 20.0) && videoBitrateKbps >= 100) {

                        currentQuality = false;

                        warned = true;

                    } else {

                        sampleCount++;

                    }

                    // Nothing is recorded or posted until a good sample has been seen or five poor
                    // ones have. For example, with the bitrate still 0, ticks one to four return
                    // here and the fifth passes.
                    if (!warned && sampleCount < 5) {

                        return;

                    }

                    if (!unstable) {

                        // Sliding window of the last 10 samples. Despite its name, good counts the
                        // poor (true) entries. Three poor entries in the window show the toast
                        // once and set unstable, after which the window is no longer updated.
                        if (qualityHistory.size() >= 10) {

                            qualityHistory.remove(0);

                        }

                        qualityHistory.add(currentQuality);

                        int good = 0;

                        for (Boolean quality : qualityHistory) {

                            if (quality) good++;

                        }

                        if (good >= 3) {

                            // The toast is posted to the UI thread, since this runs on the timer
                            // thread, and only while the activity is neither finishing nor
                            // destroyed.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                                activity.runOnUiThread(() -> Toaster.show("\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a"));

                            }

                            unstable = true;

                        }

                    }

                    // Posted on every tick that passes the gate, including after unstable is set,
                    // carrying the poor flag and the elapsed whole seconds.
                    EventDispatcher.getDefault().post(new RtcQualityEvent("show.live.rtc", currentQuality, (int) ((System.currentTimeMillis() - startTime) / 1000)));

                }

            };

            qualityTimer.schedule(qualityTask, 0, 1000);

        }

        this.statsTimer = new Timer();

        this.statsTask = new TimerTask() {

            @Override

            public void run() {

                // Each tick only requests stats. The report arrives asynchronously in onSuccess,
                // and onFailure does nothing, so a failed request simply uploads nothing for that
                // tick.
                try {

                    if (publication != null) {

                        publication.getStats(new ActionCallback<RTCStatsReport>() {

                            @Override

                            public void onSuccess(RTCStatsReport rtcStatsReport) {

                                uploadStats(rtcStatsReport);

                            }

                            @Override

                            public void onFailure(OwtError owtError) {


                            }

                        });

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        };

        this.statsTimer.schedule(statsTask, 0, 2000);

        this.startTime = System.currentTimeMillis();

    }

    /**
     * Scans every entry of the report, matching entries by substrings of their ids and by their
     * types, and fills params. It then adds fixed fields and uploads one event. Any exception,
     * such as a member that is missing or of an unexpected type, is printed and drops this whole
     * upload.
     */
    private void uploadStats(RTCStatsReport rtcStatsReport) {
        try {
            Map<String, Object> params = new HashMap<>();
            for (String key : rtcStatsReport.getStatsMap().keySet()) {
                RTCStats stats = rtcStatsReport.getStatsMap().get(key);
                if (stats != null) {
                    if (stats.getId().contains("RTCIceCandidate") && "remote-candidate".equals(stats.getType())) {
                        Object o = stats.getMembers().get("");
                        if (o != null) {
                            params.put("remoteIp", o);
                        }
                    }
                    if (stats.getId().contains("RTCVideoSource")) {
                        if (isPublish) {

                            // Width and height are concatenated with no separator, so 1280 by 720
                            // becomes 1280720.
                            params.put("camera_videoResolution", stats.getMembers().get("width") + "" + stats.getMembers().get("height"));
                            params.put("camera_videoFrameRate", stats.getMembers().get("framesPerSecond"));
                        } else {
                            params.put("camera_videoResolution", "0");
                            params.put("camera_videoFrameRate", 0L);
                        }
                    }
                    if (stats.getId().contains("RTCAudioSource")) {
                        // audioLevel is multiplied by 100 and rounded half-up to two decimals, so
                        // 0.123456 gives 12.35.
                        params.put("camera_audioLevel", BigDecimal.valueOf(((Double) stats.getMembers().get("audioLevel")).doubleValue() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }

                    if (stats.getId().contains("RTCIceCandidate") && "local-candidate".equals(stats.getType())) {
                        Object o = stats.getMembers().get("");
                        if (o != null) {
                            params.put("localIp", o);
                        }
                        Object o1 = stats.getMembers().get("networkType");
                        if (o1 != null) {
                            params.put("networkType", o1);
                        }
                    }
                    if (stats.getId().contains("RTCOutboundRTPAudioStream") && "audio".equals(stats.getMembers().get("mediaType"))) {
                        BigInteger bytesSent = (BigInteger) stats.getMembers().get("bytesSent");
                        if (bytesSent != null) {
                            long lBytesSent = bytesSent.longValue();
                            // Delta bytes times 8, divided by the 2-second timer period, gives
                            // bits per second: a delta of 250000 bytes gives 1000000.
                            long bitrateKbps = (long) Math.floor((lBytesSent - this.lastAudioBytesSent) * 8.0f / 2.0f);
                            params.put("camera_audioBitRate", bitrateKbps);
                            this.lastAudioBytesSent = lBytesSent;
                        }
                    }
                    if (stats.getId().contains("RTCOutboundRTPVideoStream") && "video".equals(stats.getMembers().get("mediaType"))) {
                        if (isPublish) {
                            BigInteger bytesSent = (BigInteger) stats.getMembers().get("bytesSent");
                            long packetsSent = (Long) stats.getMembers().get("packetsSent");
                            // 对端回报的丢包数（同一 ssrc 的 remote-inbound-rtp）
                            RTCStats remoteStats = rtcStatsReport.getStatsMap().get(stats.getId().replace("RTCOutboundRTPVideoStream", "RTCRemoteInboundRtpVideoStream"));
                            // Falls back to the last known loss count when the remote entry or its
                            // packetsLost member is absent.
                            long packetsLost = remoteStats != null && remoteStats.getMembers().get("packetsLost") != null ? ((Number) remoteStats.getMembers().get("packetsLost")).longValue() : this.lastPacketsLost;
                            if (bytesSent != null) {
                                long lBytesSent = bytesSent.longValue();
                                double bitrateKbps = Math.floor((lBytesSent - lastVideoBytesSent) * 8.0f / 2.0f);
                                params.put("camera_videoBitRate", (long) bitrateKbps);
                                // 更新视频码率
                                this.lastVideoBytesSent = lBytesSent;
                                if (System.currentTimeMillis() - this.startTime > 2000
                                        && this.activity != null
                                        && !this.activity.isFinishing()
                                        && !this.activity.isDestroyed()) {
                                    // The cast applies before the integer division, so 1000000
                                    // bits per second becomes 1000 in the field the quality task
                                    // compares against 100.
                                    this.videoBitrateKbps = (int) bitrateKbps / 1000;
                                }
                                // 计算丢包率
                                double lostDelta = packetsLost - this.lastPacketsLost;
                                this.lastPacketsLost = packetsLost;
                                double packetsDelta = packetsSent - this.lastPacketsSent;
                                this.lastPacketsSent = packetsSent;
                                // Skipped when no packets were sent, which avoids a zero divisor
                                // and leaves the previous rate and history unchanged. For example,
                                // 30 lost out of 100 sent gives a rate of 30.0.
                                if (packetsDelta != 0) {
                                    this.packetLossRate = (lostDelta * 100) / packetsDelta;
                                    // 更新丢包率历史
                                    if (packetLossHistory.size() >= 3) {
                                        packetLossHistory.remove(0);
                                    }
                                    packetLossHistory.add(this.packetLossRate);

                                    // 检查最近3次丢包率是否都不低于20%
                                    if (packetLossHistory.size() >= 3) {
                                        // Unlike the quality task's one-time warning, this toast
                                        // fires on every report while the last three rates are all
                                        // at least 20%. It is called from the stats callback
                                        // itself.
                                        boolean allAboveThreshold = true;
                                        for (double loss : packetLossHistory) {
                                            if (loss < 20.0) {
                                                allAboveThreshold = false;
                                                break;
                                            }
                                        }
                                        if (allAboveThreshold) {
                                            Toaster.show("\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a");
                                        }
                                    }
                                    // Only put when packetsDelta is nonzero, so some publisher
                                    // uploads lack this key.
                                    params.put("camera_packetLost", CSDNUtils.formatDecimal(packetLossRate) + "%");
                                }
                            }
                        } else {
                            params.put("camera_videoBitRate", 0L);
                            params.put("camera_packetLost", "0");
                        }
                    }
                }
            }

            // Viewers report zero placeholders for every camera video field, overriding anything
            // the loop wrote. The screen fields below are always zero.
            if (!isPublish) {
                params.put("camera_videoResolution", "0");
                params.put("camera_videoFrameRate", 0L);
                params.put("camera_videoBitRate", 0L);
                params.put("camera_packetLost", "0");
            }
            params.put("screen_audioBitRate", 0L);
            params.put("screen_audioLevel", 0L);
            params.put("screen_videoBitRate", 0L);
            params.put("screen_videoFrameRate", 0L);
            params.put("screen_videoResolution", "0");
            // The version name is looked up once and then reused from appVersion.
            if (StringUtils2.isEmpty(this.appVersion)) {
                this.appVersion = AppInfo.getVersionName();
            }
            params.put("timestamp", System.currentTimeMillis());
            params.put("room", liveId);
            params.put("", owtLiveId);
            params.put("userId", String.valueOf(SessionInfo.getUserId()));
            params.put("userName", UserProfile.getUserName());
            params.put("app_version", appVersion);
            params.put("systemInfo_battery", batteryLevel);
            params.put("systemInfo_appCpu", CSDNUtils.getAppCpuUsage());
            params.put("systemInfo_appMem", "");
            params.put("systemInfo_platform", "Android" + DeviceInfo.getSystemVersion() + "-" + DeviceInfo.getManufacturer() + " " + DeviceInfo.getModel());
            params.put("systemInfo_percentCPUUsage", "");
            params.put("systemInfo_idleWakeupsPerSecond", 0L);
            params.put("systemInfo_freeMemory", 0L);
            // Uploads under a fixed event name keyed by liveId and anchorId, passing the
            // activity's current page and referer.
            LiveTracker.uploadEvent("n_player_live_webrtc", liveId, anchorId, params, activity.getCurrent(), activity.getReferer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes what the constructor started: unregisters the battery receiver, then cancels and
     * nulls both timers and their tasks. The quality pair is never created for viewers, so its
     * null checks skip it.
     */
    public void stopMonitoring() {
        if (activity != null && batteryReceiver != null) {
            activity.unregisterReceiver(batteryReceiver);
        }
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        if (qualityTimer != null) {
            qualityTimer.cancel();
            qualityTimer = null;
        }
        if (qualityTask != null) {
            qualityTask.cancel();
            qualityTask = null;
        }
    }

}
