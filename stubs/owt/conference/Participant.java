// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a participant of a conference.
package owt.conference;

public class Participant {

    public final String id;
    public final String role;
    public final String userId;

    Participant(String id, String role, String userId) {
        this.id = id;
        this.role = role;
        this.userId = userId;
    }
}
