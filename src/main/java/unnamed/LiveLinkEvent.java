package unnamed;

/**
 * Live link news, by type, with a link position.
 */
public class LiveLinkEvent {

    public String type;
    public int position;
    public int audio;

    public LiveLinkEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setAudioInfo(int audio) {
        this.audio = audio;
    }
}
