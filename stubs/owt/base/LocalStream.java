// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: the local camera or microphone stream. With no conference to publish to, its sources are kept and
// nothing is captured.
package owt.base;

import java.util.UUID;

public class LocalStream extends Stream {

    private final String id = UUID.randomUUID().toString();
    private VideoCapturer videoCapturer;
    private MediaConstraints.AudioTrackConstraints audioConstraints;

    public LocalStream(MediaConstraints.AudioTrackConstraints audioConstraints) {
        this.audioConstraints = audioConstraints;
    }

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        this.videoCapturer = videoCapturer;
        this.audioConstraints = audioConstraints;
    }

    @Override
    public String id() {
        return id;
    }

    public void dispose() {
        renderers.clear();
        videoCapturer = null;
        audioConstraints = null;
    }
}
