// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a stream published by another participant.
package owt.conference;

import owt.base.Stream;

public class RemoteStream extends Stream {

    private final String id;
    private final String origin;

    RemoteStream(String id, String origin) {
        this.id = id;
        this.origin = origin;
    }

    @Override
    public String id() {
        return id;
    }

    public String origin() {
        return origin;
    }
}
