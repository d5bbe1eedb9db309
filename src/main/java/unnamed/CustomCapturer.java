package unnamed;

import org.webrtc.Camera1Capturer;
import org.webrtc.Camera1Enumerator;

import owt.base.VideoCapturer;

/**
 * The camera source of the anchor's local stream: a front or back camera at a set size and frame
 * rate.
 */
public class CustomCapturer extends Camera1Capturer implements VideoCapturer {

    private int width;
    private int height;
    private int fps;

    private CustomCapturer(String deviceName, boolean captureToTexture) {
        super(deviceName, null, captureToTexture);
    }

    /**
     * The first camera facing the asked way; with none, the first camera there is.
     */
    public static CustomCapturer create(int width, int height, int fps, boolean captureToTexture, boolean frontCamera) {
        Camera1Enumerator enumerator = new Camera1Enumerator(captureToTexture);
        String[] names = enumerator.getDeviceNames();
        String deviceName = names.length > 0 ? names[0] : null;
        for (String name : names) {
            if (enumerator.isFrontFacing(name) == frontCamera) {
                deviceName = name;
                break;
            }
        }
        CustomCapturer capturer = new CustomCapturer(deviceName, captureToTexture);
        capturer.width = width;
        capturer.height = height;
        capturer.fps = fps;
        return capturer;
    }

    public void switchCamera() {
        switchCamera(null);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFps() {
        return fps;
    }
}
