/*
 * Samples the microphone on one background thread and passes a loudness level to the listener on
 * the activity's UI thread roughly every INTERVAL_MS. setActive(true) starts the thread if none is
 * running. setActive(false) only clears the volatile active flag: the loop ends after its current
 * sleep, then stops and releases the recorder and clears thread, so a later start launches a fresh
 * one.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Measures the microphone level twice a second while active and tells the listener, on the UI
 * thread, the level from 0 (silence) to 1 (full scale).
 */
public class VolumeMonitor {

    public interface VolumeListener {
        void onVolume(double volume);
    }

    public static final int SAMPLE_RATE = 16000;
    public static final long INTERVAL_MS = 500;

    public final Activity activity;
    public final VolumeListener listener;
    public volatile boolean active;
    public Thread thread;

    public VolumeMonitor(Activity activity, VolumeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        setActive(true);
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
        // This shares a lock with measure's cleanup, so a second thread is never created while one
        // is still running.
        if (active && thread == null) {
            thread = new Thread(this::measure, "VolumeMonitor");
            thread.start();
        }
    }

    public void measure() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (Exception e) {
            if (record != null) {
                record.release();
            }
            synchronized (this) {
                thread = null;
            }
            return;
        }
        // getMinBufferSize counts bytes and each sample is 16 bits, hence size / 2; the max keeps
        // the array from being empty.
        short[] buffer = new short[Math.max(size / 2, 1)];
        while (active) {
            int read = record.read(buffer, 0, buffer.length);
            if (read > 0) {
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += (double) buffer[i] * buffer[i];
                }
                // The level is RMS divided by full scale. For example, every sample at 16384 gives
                // about 0.5. min caps the result at 1, because -32768 is larger in magnitude than
                // Short.MAX_VALUE.
                double level = Math.min(1.0, Math.sqrt(sum / read) / Short.MAX_VALUE);
                activity.runOnUiThread(() -> listener.onVolume(level));
            }
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
        record.stop();
        record.release();
        synchronized (this) {
            thread = null;
        }
    }
}
