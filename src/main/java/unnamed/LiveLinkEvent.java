package unnamed;

/**
 * Live link news, by type, with a guest's audio state; LivePublishEvent subscribers get it too.
 */
public class LiveLinkEvent extends LivePublishEvent {

    public LiveLinkEvent(String type) {
        super(type);
    }

    public void setAudio(int audio) {
        this.value = audio;
    }

    public void setAudioInfo(int audio) {
        this.value = audio;
    }
}
