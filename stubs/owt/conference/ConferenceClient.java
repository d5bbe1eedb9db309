// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: the client. There is no conference server to signal with, so joining reports a failure, and
// publishing or subscribing without having joined does too.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

import java.util.ArrayList;
import java.util.List;

public class ConferenceClient {

    public static final int ERROR_NOT_CONNECTED = 1100;

    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from, String to);

        void onServerDisconnected();
    }

    private final ConferenceClientConfiguration configuration;
    private final List<ConferenceClientObserver> observers = new ArrayList<>();

    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addObserver(ConferenceClientObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ConferenceClientObserver observer) {
        observers.remove(observer);
    }

    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        callback.onFailure(new OwtError(ERROR_NOT_CONNECTED, "conference server not reachable"));
    }

    public void publish(LocalStream localStream, ActionCallback<Publication> callback) {
        callback.onFailure(new OwtError(ERROR_NOT_CONNECTED, "not in a conference"));
    }

    public void subscribe(RemoteStream remoteStream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        callback.onFailure(new OwtError(ERROR_NOT_CONNECTED, "not in a conference"));
    }

    public void leave() {
        observers.clear();
    }
}
