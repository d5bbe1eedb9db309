/*
 * Holds the parameters for one recorder and the places its files go. The defaults are 16 kHz,
 * mono, 16-bit PCM with MP3 output, under a csdn_record folder on external storage with temp and
 * output subfolders. File names are built from a timestamp with one-second resolution.
 * getSampleBits and getChannelCount turn the stored Android constants into plain numbers.
 */
package net.torrilor.csdnplus.audio.record;

import android.media.AudioFormat;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.FileUtils2;
import unnamed.StorageUtils;

public class RecordConfig {
    /**
     * Each directory path ends in "/", so a file name can be appended directly.
     */
    private final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/csdn_record/";
    private final String tempDir = rootDir + "temp/";
    private final String outputDir = rootDir + "output/";
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private RecordFormat format = RecordFormat.MP3;

    public String getTempDir() {
        // Formatting with a lone "%s" returns the same text as the field.
        return String.format(Locale.getDefault(), "%s", tempDir);
    }

    public String getOutputDir() {
        return String.format(Locale.getDefault(), "%s", outputDir);
    }

    public String createTempFileName() {
        // The name is "temp_", the timestamp and ".pcm"; two calls within the same second give the
        // same name.
        String time = StorageUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE));
        return String.format(Locale.getDefault(), "temp_%s.pcm", time);
    }

    public String createOutputFileName() {
        String time = StorageUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE));
        // The suffix follows the current format, so after setFormat(WAV) the name ends in ".wav".
        return String.format(Locale.getDefault(), "%s%s", time, format.getExtension());
    }

    /**
     * RecordHelper calls this on each start after choosing the new output name and before
     * recording begins.
     */
    public void clearOutputDir() {
        FileUtils2.clearDirectory(new java.io.File(outputDir));
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }


    /**
     * Any encoding other than 16-bit or 8-bit PCM, such as float, yields 0.
     */
    public int getSampleBits() {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_16BIT:
                return 16;
            case AudioFormat.ENCODING_PCM_8BIT:
                return 8;
        }
        return 0;
    }

    /**
     * Any channel mask other than mono or stereo yields 0.
     */
    public int getChannelCount() {
        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_MONO:
                return 1;
            case AudioFormat.CHANNEL_IN_STEREO:
                return 2;
        }
        return 0;
    }


    /**
     * Each extension includes its leading dot, so it is appended to a name without a separator.
     */
    public enum RecordFormat {
        MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private String extension;

        public String getExtension() {
            return extension;
        }

        RecordFormat(String exten) {
            extension = exten;
        }
    }
}
