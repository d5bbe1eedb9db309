// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a media stream that renderers attach to.
package owt.base;

import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.List;

public abstract class Stream {

    protected final List<VideoSink> renderers = new ArrayList<>();

    public abstract String id();

    public void attach(VideoSink videoSink) {
        renderers.add(videoSink);
    }

    public void detach(VideoSink videoSink) {
        renderers.remove(videoSink);
    }
}
