package unnamed;

/**
 * Live publishing panel news, by type.
 */
public class LiveShowEvent {

    public String type;

    public LiveShowEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
