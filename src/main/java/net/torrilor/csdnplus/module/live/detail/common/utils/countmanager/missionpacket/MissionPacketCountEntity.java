/*
 * Serializable holder for one countdown's state: a count time, a start time and a java.util.Timer
 * reference, each set and read through plain accessors.
 */
package net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket;

import java.io.Serializable;
import java.util.Timer;

public class MissionPacketCountEntity implements Serializable {
    private long countTime;
    /**
     * setCountTimer stores the passed Timer and getCountTimer returns that same instance, so all
     * callers share it.
     */
    private Timer countTimer;
    private long startTime;

    public long getCountTime() {
        return countTime;
    }

    public Timer getCountTimer() {
        return countTimer;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public void setCountTimer(Timer countTimer) {
        this.countTimer = countTimer;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
