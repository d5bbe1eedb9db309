// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a video source of a local stream.
package owt.base;

public interface VideoCapturer extends org.webrtc.VideoCapturer {

    int getWidth();

    int getHeight();

    int getFps();

    boolean isScreencast();
}
