// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a published stream.
package owt.base;

public abstract class Publication {

    public abstract String id();

    public abstract void mute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback);

    public abstract void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback);

    public abstract void stop();

    public abstract void getStats(ActionCallback<org.webrtc.RTCStatsReport> callback);
}
