// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: what a joined conference holds.
package owt.conference;

import java.util.List;

public class ConferenceInfo {

    private final String id;
    private final List<RemoteStream> remoteStreams;
    private final List<Participant> participants;

    ConferenceInfo(String id, List<RemoteStream> remoteStreams, List<Participant> participants) {
        this.id = id;
        this.remoteStreams = remoteStreams;
        this.participants = participants;
    }

    public String id() {
        return id;
    }

    public List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }

    public List<Participant> getParticipants() {
        return participants;
    }
}
