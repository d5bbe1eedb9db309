package unnamed;

/**
 * Live media news, by type and action.
 */
public class MediaEvent {

    public String type;
    public String action;

    public MediaEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
