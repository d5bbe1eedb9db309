/*
 * Wraps one type string and declares the constant key string KEY_LIVE_MORE_BUTTON_SHOW.
 */
package unnamed;

public class LiveButtonConfig {

    public static final String KEY_LIVE_MORE_BUTTON_SHOW = "live.more.button.show";

    public String type;


    public LiveButtonConfig(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
