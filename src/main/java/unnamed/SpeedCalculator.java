/*
 * Measures how fast a counter grows per uptime millisecond. start sets a baseline, update samples
 * the rate at most once per minInterval, and end computes the average over the whole run. reset
 * clears the speed and sampling.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedCalculator implements TimingCallbacks.StopwatchListener, TimingCallbacks.SpeedListener {
    /**
     * Minimum milliseconds between samples; zero or below makes update do nothing. onSpeedChanged
     * overwrites it.
     */
    public int minInterval = 1000;

    public int speed;
    public long startTime;
    public long startValue;
    public long lastSampleTime;
    public long lastValue;
    public long unusedStamp;

    @Override
    public void end(long value) {
        if (startTime <= 0) {
            return;
        }
        long value2 = value - startValue;
        lastSampleTime = 0;
        long now = SystemClock.uptimeMillis();
        long time = now - startTime;
        if (time <= 0) {
            // If no time has passed since start, the whole growth becomes the speed.
            speed = (int) value2;
        } else {
            speed = (int) (value2 / time);
        }
    }

    @Override
    public void onSpeedChanged(int percde) {
        this.minInterval = percde;
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void reset() {
        speed = 0;
        lastSampleTime = 0;
    }

    @Override
    public void start(long utc) {
        startTime = SystemClock.uptimeMillis();
        startValue = utc;
    }

    @Override
    public void update(long value) {
        long value2;
        if (minInterval <= 0) {
            return;
        }
        boolean takeSample = true;
        // The first update after start or reset only records a baseline.
        if (lastSampleTime != 0) {
            long now = SystemClock.uptimeMillis();
            long time = now - lastSampleTime;
            // While speed is still 0 and some time has passed, a sample is taken even before
            // minInterval. Example: lastValue 1000, value 6000, 1000 ms elapsed gives speed 5.
            if (time < minInterval && (speed != 0 || time <= 0)) {
                // interval too short: keep the previous sample
                takeSample = false;
            } else {
                value2 = value - lastValue;
                speed = (int) (value2 / time);
                // A counter that went down is clamped to speed 0 instead of going negative.
                speed = Math.max(0, speed);
            }
        }
        if (takeSample) {
            lastValue = value;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }
}
