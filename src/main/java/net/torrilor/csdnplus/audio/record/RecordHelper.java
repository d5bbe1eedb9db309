/*
 * Runs microphone recording through one process-wide instance. start checks the state, picks an
 * output file, clears the output folder and runs a RecordTask. The task's constructor opens the
 * AudioRecord and, for MP3, the encoder. Its background loop then feeds PCM frames to the encoder
 * until stop() changes the state, after which it releases the recorder, returns to IDLE and
 * finishes the encoder, whose callback reports the saved file. The fields state and startPending
 * are shared between the caller's thread and the background thread, and all listener calls are
 * posted to the main looper.
 */
package net.torrilor.csdnplus.audio.record;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.Locale;

import unnamed.RecordFileListener;
import unnamed.Mp3Encoder;
import unnamed.RecordStateListener;
import unnamed.StorageUtils;

public class RecordHelper {

    /**
     * Written by stop() on the caller's thread and by the loop on the background thread; volatile
     * so the loop sees STOP on its next check.
     */
    private volatile RecordState state = RecordState.IDLE;
    /**
     * Set just before the task is executed and cleared once the loop has entered RECORDING (or in
     * onPostExecute), covering the gap in which state still reads IDLE or STOP.
     */
    private volatile boolean startPending;
    private File outputFile;
    private Mp3Encoder encoder;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile RecordHelper instance;
    private RecordConfig config;
    private RecordFileListener fileListener;
    private RecordStateListener stateListener;
    /**
     * With a multiplier of 1 the buffer is exactly the platform minimum.
     */
    private static final int BUFFER_MULTIPLIER = 1;

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static RecordHelper getInstance() {
        if (instance == null) {
            synchronized (RecordHelper.class) {
                if (instance == null) {
                    instance = new RecordHelper();
                }
            }
        }
        return instance;
    }

    private RecordHelper() {
        config = new RecordConfig();
    }

    public RecordConfig getConfig() {
        return config;
    }

    public void start() {
        // Only IDLE or STOP may start a recording. A start while RECORDING or FINISH, or while an
        // earlier start has not begun recording yet, is ignored.
        if (startPending || (state != RecordState.IDLE && state != RecordState.STOP)) {
            return;
        }
        // An invalid output directory gives a null path, which reports an error and starts no
        // task.
        String outputPath = createOutputPath();
        if (outputPath == null) {
            notifyError("录音失败");
            return;
        }
        outputFile = new File(outputPath);
        config.clearOutputDir();
        RecordTask recordTask = new RecordTask();
        startPending = true;
        recordTask.execute();
    }


    /**
     * The new config replaces the old one for this start and for every later start.
     */
    public void startWithConfig(RecordConfig config) {
        this.config = config;
        start();
    }

    private String createOutputPath() {
        String outputDir = config.getOutputDir();
        if (!StorageUtils.isValidDir(outputDir)) return null;
        return String.format(Locale.getDefault(), "%s%s", outputDir, config.createOutputFileName());
    }

    private String createTempPath() {
        String tempDir = config.getTempDir();
        if (!StorageUtils.isValidDir(tempDir)) return null;
        return String.format(Locale.getDefault(), "%s%s", tempDir, config.createTempFileName());
    }

    /**
     * A stop while IDLE is ignored; otherwise listeners see STOP now and IDLE once the loop has
     * exited and released the recorder.
     */
    public void stop() {
        if (state == RecordState.IDLE) return;
        state = RecordState.STOP;
        notifyStateChanged();
    }


    /**
     * The file listener runs first, then the state listener receives IDLE, both on the main
     * thread.
     */
    private void notifyFileSaved(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fileListener != null) {
                    fileListener.onFileSaved(file);
                }
                if (stateListener != null) stateListener.onStateChanged(RecordState.IDLE);
            }
        });

    }

    /**
     * The runnable reads state when it runs, not when it is posted, so a quick later change can be
     * what the listener sees.
     */
    private void notifyStateChanged() {
        if (stateListener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onStateChanged(state);
            }
        });
    }

    /**
     * Errors are dropped when no state listener is set.
     */
    private void notifyError(final String message) {
        if (stateListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onError(message);
            }
        });
    }

    public void setFileListener(RecordFileListener fileListener) {
        this.fileListener = fileListener;
    }

    public void setStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public enum RecordState {
        IDLE, RECORDING, STOP, FINISH
    }

    class RecordTask extends AsyncTask<Void, Void, Void> {
        private int bufferSize;
        private AudioRecord audioRecord;
        /**
         * The file is captured when the task is built, so a later start that reassigns outputFile
         * does not change which file this task reports.
         */
        private final File file = outputFile;
        private Mp3Encoder taskEncoder;

        public RecordTask() {
            // getMinBufferSize returns bytes; the same number is used as the AudioRecord size, the
            // short-array length and the encoder size.
            bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getAudioFormat()) * BUFFER_MULTIPLIER;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), config.getChannelConfig(), config.getAudioFormat(), bufferSize);
            switch (config.getFormat()) {
                case MP3:
                    startEncoder(bufferSize);
                    break;
                default:
                    break;
            }
        }

        private void startEncoder(int size) {
            // If the encoder fails to start, encoder is left null and an error is reported. The
            // loop then reads audio and discards it.
            try {
                Log.e("RecordState", "开启编码");
                encoder = new Mp3Encoder(outputFile, size);
                encoder.start();
                taskEncoder = encoder;
            } catch (Exception e) {
                encoder = null;
                notifyError("录音失败");
            }
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Only MP3 enters the loop; for WAV or PCM the recorder is never started, the state
            // stays as it was, and startPending is cleared in onPostExecute.
            switch (config.getFormat()) {
                case MP3:
                    recordLoop();
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("RecordState", "录制结束");
            startPending = false;
        }

        private void recordLoop() {
            short[] buffer;
            try {
                Log.e("RecordState", "录制开始");
                // RECORDING is set before startPending is cleared, so start() sees at least one of
                // its two guards the whole time.
                state = RecordState.RECORDING;
                startPending = false;
                notifyStateChanged();
                audioRecord.startRecording();
                buffer = new short[bufferSize];
                while (state == RecordState.RECORDING) {
                    int readSize = audioRecord.read(buffer, 0, buffer.length);
                    // The shared encoder field is read on each pass; if startEncoder failed it is
                    // null and the frames read are dropped.
                    if (encoder != null) {
                        Log.e("RecordState", "正在录制 size:" + bufferSize);
                        // readSize goes with the buffer so the frame carries the count returned by
                        // this read.
                        encoder.encode(new Mp3Encoder.Frame(buffer, readSize));
                    }
                }
                audioRecord.stop();
            } catch (Exception e) {
                notifyError("录音失败");
            }
            // Release, the IDLE state and the encoder finish run after a normal exit and after an
            // exception alike.
            audioRecord.release();
            state = RecordState.IDLE;
            notifyStateChanged();
            notifyEncoderDone();
        }

        private void notifyEncoderDone() {
            if (taskEncoder == null) return;
            // The saved-file notice fires only from the encoder's finish callback, and the encoder
            // is cleared after that unless a newer one has replaced it.
            taskEncoder.finish(new Mp3Encoder.Callback() {
                @Override
                public void onFinished() {
                    notifyFileSaved(file);
                    if (encoder == taskEncoder) encoder = null;
                }
            });
        }

    }
}
