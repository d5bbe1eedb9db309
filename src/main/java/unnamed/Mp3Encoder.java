package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import net.torrilor.csdnplus.audio.record.RecordConfig;
import net.torrilor.csdnplus.audio.record.RecordHelper;

/**
 * Encodes recorded PCM frames to an MP3 file on its own thread, through the native LAME encoder,
 * at the recording's sample rate. Frames are copied when queued, since the recorder reuses its
 * buffer. finish() writes what is still queued, flushes the encoder, closes the file and then
 * calls back.
 */
public class Mp3Encoder extends Thread {

    public interface Callback {
        void onFinished();
    }

    public static class Frame {
        public final short[] data;
        public final int size;

        public Frame(short[] data, int size) {
            this.size = Math.max(size, 0);
            this.data = Arrays.copyOf(data, this.size);
        }
    }

    private static final Frame END = new Frame(new short[0], 0);

    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private final FileOutputStream out;
    private final byte[] mp3Buffer;
    private volatile Callback callback;

    public Mp3Encoder(File outputFile, int bufferSize) throws FileNotFoundException {
        out = new FileOutputStream(outputFile);
        // LAME's worst case: 1.25 bytes per sample plus 7200.
        mp3Buffer = new byte[(int) (7200 + bufferSize * 1.25)];
        RecordConfig config = RecordHelper.getInstance().getConfig();
        net.torrilor.csdnplus.audio.record.encoder.Mp3Encoder.initDefault(1, config.getSampleRate(), config.getSampleRate(), 32);
    }

    public void encode(Frame frame) {
        frames.add(frame);
    }

    public void finish(Callback callback) {
        this.callback = callback;
        frames.add(END);
    }

    @Override
    public void run() {
        boolean completed = false;
        try {
            while (true) {
                Frame frame = frames.take();
                if (frame == END) {
                    break;
                }
                int length = net.torrilor.csdnplus.audio.record.encoder.Mp3Encoder.encode(frame.data, frame.data, frame.size, mp3Buffer);
                if (length > 0) {
                    out.write(mp3Buffer, 0, length);
                }
            }
            int length = net.torrilor.csdnplus.audio.record.encoder.Mp3Encoder.flush(mp3Buffer);
            if (length > 0) {
                out.write(mp3Buffer, 0, length);
            }
            completed = true;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            net.torrilor.csdnplus.audio.record.encoder.Mp3Encoder.close();
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (completed && callback != null) {
            callback.onFinished();
        }
    }
}
