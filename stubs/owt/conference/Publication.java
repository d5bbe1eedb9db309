// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a stream this client published.
package owt.conference;

import owt.base.MediaConstraints;
import owt.base.OwtError;

public abstract class Publication extends owt.base.Publication {

    public interface PublicationObserver {
        void onEnded();

        void onError(OwtError error);

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);
    }

    public abstract void addObserver(PublicationObserver observer);

    public abstract void removeObserver(PublicationObserver observer);
}
