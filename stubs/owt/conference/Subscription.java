// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a remote stream this client subscribed to.
package owt.conference;

import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;

public abstract class Subscription {

    public interface SubscriptionObserver {
        void onEnded();

        void onError(OwtError error);

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);
    }

    public abstract String id();

    public abstract void stop();

    public abstract void getStats(ActionCallback<RTCStatsReport> callback);

    public abstract void addObserver(SubscriptionObserver observer);

    public abstract void removeObserver(SubscriptionObserver observer);
}
