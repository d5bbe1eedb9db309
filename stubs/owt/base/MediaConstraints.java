// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: kinds of track and the audio constraints of a local stream.
package owt.base;

public class MediaConstraints {

    public enum TrackKind {
        AUDIO,
        VIDEO,
        AUDIO_AND_VIDEO
    }

    public static class AudioTrackConstraints {
        public boolean echoCancellation;
        public boolean extendedFilterEchoCancellation;
        public boolean delayAgnosticEchoCancellation;
    }
}
