/*
 * Samples the statistics of a published WebRTC stream and turns them into periodic log uploads and
 * network warnings. Construction registers a battery receiver and starts two timers. Every 2 s the
 * stats timer fetches the publication's report, and reportStats flattens it into a map for
 * LogReportUtils while updating bitrateKbps and packetLossPercent. Every 1 s, and only when the
 * camera is on, the network timer judges those two values, keeps a rolling window and posts
 * LiveRtcEvent on EventBus. The fields are shared by both timer threads, the stats callback and
 * the receiver, and release() stops everything.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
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
import org.greenrobot.eventbus.EventBus;

public class WebRtcStatsMonitor {

    public Publication publication;
    public Timer statsTimer;
    public OriginActivity activity;

    public BatteryReceiver batteryReceiver;
    public String appVersion = "";
    public String roomName;
    public String streamKey;
    /**
     * Percentage string written by BatteryReceiver; empty until the first broadcast arrives.
     */
    public String batteryLevel = "";
    public boolean cameraEnabled;
    /**
     * Set when monitoring starts and -1 before that. It gives the elapsed seconds in events and
     * gates bitrate updates during the first 2 s.
     */
    public long startTime = -1;

    public String liveId;
    /**
     * Previous cumulative packetsSent of the video stream, used as the baseline for each report's
     * delta.
     */
    public long lastTotalBytes;
    /**
     * Previous packetsLost from the remote side; it is also the fallback when no remote entry
     * exists, which makes the delta zero.
     */
    public long lastPacketsLost;

    /**
     * Written by reportStats and read by the network timer. The initial 0 fails the under-100
     * check, so early checks fail until real stats arrive.
     */
    public int bitrateKbps = 0;
    public double packetLossPercent = 0.0;

    //丢包数组
    public List<Double> lossHistory = new ArrayList<>();

    // 统计结果数组，最多保留 10 秒数据，true 代表不合格，false 代表合格
    public List<Boolean> stateHistory = new ArrayList<>();


    /**
     * Once true, the warning has been handled and stateHistory stops changing.
     */
    public boolean unstable = false;

    /**
     * Set on the first passing check and never cleared; together with counter it decides when
     * checks start being recorded.
     */
    public boolean networkBad = false;
    public int counter = 0;

    public Timer networkTimer;
    public TimerTask networkTask;
    public TimerTask statsTask;

    /**
     * Cumulative bytesSent from the previous report, starting at zero, so the first bitrate covers
     * every byte sent so far.
     */
    public long lastAudioBytes;
    public long lastVideoBytes;

    public WebRtcStatsMonitor(OriginActivity activity, String liveId, String roomName, String streamKey, Publication publication, boolean cameraEnabled) {
        this.activity = activity;
        this.liveId = liveId;
        this.roomName = roomName;
        this.streamKey = streamKey;
        this.cameraEnabled = cameraEnabled;
        this.publication = publication;

        // 初始化电量广播接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so a level is delivered soon after registering rather
        // than only on the next change.
        batteryReceiver = new BatteryReceiver(this::setBatteryLevel);
        activity.registerReceiver(batteryReceiver, filter);

        // Monitoring is live once the object is built; only release() stops the receiver and
        // timers.
        startMonitoring();
    }

    private void setBatteryLevel(String level) {
        this.batteryLevel = level;
    }


    public final void startMonitoring() {

        //视频质量检测
        if (cameraEnabled) {
            networkTimer = new Timer();
            networkTask = new TimerTask() {
                @Override
                public void run() {
                    boolean isGood = true;

                    // A check fails on loss above 20 % or bitrate under 100 kbps: 25 % or 80 kbps
                    // fails, while exactly 20 % with 100 kbps passes.
                    if (packetLossPercent > 20 || bitrateKbps < 100) {
                        isGood = false;
                        counter++;
                    } else {
                        networkBad = true;
                    }

                    // Recording starts after the first passing check or after five failed ones, so
                    // a stream failing from the start posts nothing for five seconds.
                    if (networkBad || counter >= 5) {
                        if (!unstable) {
                            // Keeps only the last 10 results. Three failures inside that window
                            // trigger the warning once and set unstable, which freezes the window.
                            if (stateHistory.size() >= 10) {
                                stateHistory.remove(0);
                            }

                            stateHistory.add(!isGood);

                            int invalidCount = 0;
                            for (Boolean aByte : stateHistory) {
                                if (aByte) {
                                    invalidCount++;
                                }
                            }

                            if (invalidCount >= 3) {
                                // The toast goes to the UI thread only while the activity is
                                // alive, but unstable is set in either case.
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    //主播端提示当前网络不稳定
                                    activity.runOnUiThread(WebRtcStatsMonitor.this::showUnstableToast);
                                }

                                unstable = true;
                            }
                        }

                        // Events keep arriving every second after the warning, carrying the
                        // failure flag and the seconds since startTime.
                        long durationSeconds = (System.currentTimeMillis() - startTime) / 1000;
                        EventBus.getDefault().post(new LiveRtcEvent("show.live.rtc", !isGood, (int) durationSeconds));

                    }
                }
            };

            // First run is immediate, then every 1000 ms on the timer's own thread.
            networkTimer.schedule(networkTask, 0, 1000);
        }


        statsTimer = new Timer();
        statsTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (publication != null) {
                        // getStats is asynchronous, and reportStats runs in its success callback.
                        // A failure is ignored, so that tick uploads nothing.
                        publication.getStats(new ActionCallback<RTCStatsReport>() {
                            @Override
                            public void onSuccess(RTCStatsReport report) {
                                reportStats(report);
                            }

                            @Override
                            public void onFailure(OwtError error) {
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // reportStats divides byte deltas by a fixed 2-second interval, so this period and that
        // constant must change together.
        statsTimer.schedule(statsTask, 0, 2000);
        startTime = System.currentTimeMillis();
    }

    private void showUnstableToast() {
        ToastUtils.show("当前网络不稳定");
    }

    public void release() {
        // Cancelling a Timer does not interrupt a task already running, so one last check or
        // upload may still finish.
        if (this.activity != null && this.batteryReceiver != null) {
            this.activity.unregisterReceiver(this.batteryReceiver);
        }

        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }

        if (networkTimer != null) {
            networkTimer.cancel();
            networkTimer = null;
        }
        if (networkTask != null) {
            networkTask.cancel();
            networkTask = null;
        }
    }

    public final void reportStats(RTCStatsReport report) {
        try {
            Map<String, Object> data = new HashMap<>();

            // Entries are matched by substrings of their ids, so one entry can fill several keys,
            // and later entries overwrite earlier ones for the same key.
            for (String statId : report.getStatsMap().keySet()) {
                RTCStats stats = report.getStatsMap().get(statId);
                if (stats == null) {
                    continue;
                }

                if (stats.getId().contains("RTCIceCandidate") && "remote-candidate".equals(stats.getType())) {
                    Object ip = stats.getMembers().get("");
                    if (ip != null) {
                        data.put("remoteIp", ip);
                    }
                }


                if (stats.getId().contains("RTCVideoSource")) {
                    if (cameraEnabled) {
                        data.put("camera_videoResolution", String.valueOf(stats.getMembers().get("width")) + String.valueOf(stats.getMembers().get("height")));
                        data.put("camera_videoFrameRate", stats.getMembers().get("framesPerSecond"));
                    } else {
                        data.put("camera_videoResolution", "0");
                        data.put("camera_videoFrameRate", 0L);
                    }
                }

                if (stats.getId().contains("RTCAudioSource")) {
                    // Multiplied by 100 and rounded HALF_UP to two places: 0.123456 becomes 12.35.
                    // A missing audioLevel throws on unboxing, and the outer catch drops this
                    // tick's upload.
                    Double audioLevel = (Double) stats.getMembers().get("audioLevel");
                    BigDecimal bd = BigDecimal.valueOf(audioLevel * 100);
                    bd = bd.setScale(2, RoundingMode.HALF_UP);
                    data.put("camera_audioLevel", bd.doubleValue());
                }

                if (stats.getId().contains("RTCIceCandidate") && "local-candidate".equals(stats.getType())) {
                    Object ip = stats.getMembers().get("");
                    if (ip != null) {
                        data.put("localIp", ip);
                    }
                    Object networkType = stats.getMembers().get("networkType");
                    if (networkType != null) {
                        data.put("networkType", networkType);
                    }
                }

                if (stats.getId().contains("RTCOutboundRTPAudioStream") && "audio".equals(stats.getMembers().get("mediaType"))) {
                    BigInteger currentBytesSentObject = (BigInteger) stats.getMembers().get("bytesSent");
                    if (currentBytesSentObject != null) {
                        long currentBytesSent = currentBytesSentObject.longValue();
                        long intervalSeconds = 2;
                        // Bits per second over the fixed 2 s: going from 450,000 to 500,000 bytes
                        // gives 50,000 × 8 / 2 = 200,000, floored before storing.
                        double bitrateBps = (currentBytesSent - lastAudioBytes) * 8 / (float) intervalSeconds;

                        bitrateBps = Math.floor(bitrateBps);
                        data.put("camera_audioBitRate", (long) bitrateBps);
                        lastAudioBytes = currentBytesSent;
                    }
                }


                if (stats.getId().contains("RTCOutboundRTPVideoStream") && "video".equals(stats.getMembers().get("mediaType"))) {
                    if (cameraEnabled) {
                        BigInteger currentBytesSentObject = (BigInteger) stats.getMembers().get("bytesSent");
                        long packetsSent = (long) stats.getMembers().get("packetsSent");
                        // 对端回报的丢包数（同一 ssrc 的 remote-inbound-rtp）
                        RTCStats remoteStats = report.getStatsMap().get(stats.getId().replace("RTCOutboundRTPVideoStream", "RTCRemoteInboundRtpVideoStream"));
                        // The matching remote-inbound entry is found by swapping the id prefix;
                        // without it the loss count repeats the last value.
                        long packetsLost = remoteStats != null && remoteStats.getMembers().get("packetsLost") != null ? ((Number) remoteStats.getMembers().get("packetsLost")).longValue() : lastPacketsLost;

                        if (currentBytesSentObject != null) {
                            long lastBytesSent = currentBytesSentObject.longValue();
                            long intervalSeconds = 2;
                            double bitrateBps = (lastBytesSent - lastVideoBytes) * 8 / (float) intervalSeconds;

                            bitrateBps = Math.floor(bitrateBps);

                            data.put("camera_videoBitRate", (long) bitrateBps);
                            lastVideoBytes = lastBytesSent;

                            long todayMs = System.currentTimeMillis();
                            if (todayMs - startTime > 2000) {
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    // The int cast binds before the division, so 1,234,567.9 bps
                                    // becomes 1234 kbps. No update happens in the first 2 s or
                                    // while the activity is finishing.
                                    bitrateKbps = (int) bitrateBps / 1000;
                                }
                            }

                            double packet_loss = 0;
                            double deltaPacketsLost = packetsLost - lastPacketsLost;
                            lastPacketsLost = packetsLost;

                            // lastTotalBytes holds the previous packetsSent count, so this is the
                            // number of packets sent since the last report.
                            double deltaTotalPackets = packetsSent - lastTotalBytes;
                            lastTotalBytes = packetsSent;

                            if (deltaTotalPackets != 0) {
                                // Lost over sent in the interval, as a percent: 30 of 150 gives
                                // 20.0. With no packets sent, the value, the history and
                                // camera_packetLost are left untouched.
                                packet_loss = deltaPacketsLost * 100 / deltaTotalPackets;
                                packetLossPercent = packet_loss;

                                // Keeps the last three values. The toast repeats on every report
                                // while all three are at least 20, so exactly 20 counts here,
                                // unlike the timer's strict > 20.
                                if (lossHistory.size() >= 3) {
                                    lossHistory.remove(0);
                                }
                                lossHistory.add(packetLossPercent);

                                if (lossHistory.size() >= 3) {
                                    boolean allAboveThreshold = true;
                                    for (double loss : lossHistory) {
                                        if (loss < 20) {
                                            allAboveThreshold = false;
                                            break;
                                        }
                                    }

                                    if (allAboveThreshold) {
                                        //提示当前网络不稳定
                                        ToastUtils.show("当前网络不稳定");
                                    }
                                }
                                data.put("camera_packetLost", CSDNUtils.formatTwoDecimals(packet_loss) + "%");
                            }
                        }
                    } else {
                        data.put("camera_videoBitRate", 0L);
                        data.put("camera_packetLost", "0");
                    }
                }
            }

            // Writes zeros so the video keys are present even when the report has no video
            // entries.
            if (!cameraEnabled) {
                data.put("camera_videoResolution", "0");
                data.put("camera_videoFrameRate", 0L);
                data.put("camera_videoBitRate", 0L);
                data.put("camera_packetLost", "0");
            }

            // Screen-sharing fields are always reported as zero.
            data.put("screen_audioBitRate", 0L);
            data.put("screen_audioLevel", 0L);
            data.put("screen_videoBitRate", 0L);
            data.put("screen_videoFrameRate", 0L);
            data.put("screen_videoResolution", "0");

            // The version is looked up until a non-empty result is cached.
            if (StringUtils.isEmpty(appVersion)) {
                appVersion = AppInfoUtils.getVersionName();
            }
            data.put("timestamp", System.currentTimeMillis());
            data.put("room", roomName);
            data.put("", streamKey);
            data.put("userId", String.valueOf(LoginPrefs.getUserId()));
            data.put("userName", UserSession.getUserName());
            data.put("app_version", appVersion);
            data.put("systemInfo_battery", batteryLevel);
            data.put("systemInfo_appCpu", CSDNUtils.getCpuUsagePercent());
            data.put("systemInfo_appMem", "");
            data.put("systemInfo_platform", "Android" + DeviceUtils.getOsRelease() + "-" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
            data.put("systemInfo_percentCPUUsage", "");
            data.put("systemInfo_idleWakeupsPerSecond", 0L);
            data.put("systemInfo_freeMemory", 0L);

            LogReportUtils.uploadEvent("n_player_live_webrtc", roomName, liveId, data, activity.getCurrent(), activity.getReferer());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each battery-changed broadcast into a percentage string for its listener.
     */
    public static class BatteryReceiver extends BroadcastReceiver {
        public interface BatteryListener {
            void onBatteryLevel(String level);
        }

        public BatteryListener listener;

        public BatteryReceiver(BatteryListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer percent: level 45 of 100 gives 45, and level 3 of 4 gives 75. Missing
                // extras default to 0 of 100, giving 0.
                int percent = level * 100 / scale;
                // Runs on the main thread; the stats thread reads the stored string later.
                listener.onBatteryLevel(percent + "");
            }
        }
    }

}
