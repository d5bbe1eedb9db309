/*
 * Declares two listener contracts: a stopwatch that reports start time, elapsed updates, end and
 * reset, and a speed getter with a change callback.
 */
package unnamed;

public interface TimingCallbacks {

    interface StopwatchListener {
        void start(long startTime);

        void update(long elapsed);

        void end(long elapsed);

        void reset();
    }

    interface SpeedListener {
        int getSpeed();

        void onSpeedChanged(int speed);
    }
}
