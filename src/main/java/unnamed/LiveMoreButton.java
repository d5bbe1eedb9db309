/*
 * Wraps one mutable type string, next to a constant settings key.
 */
package unnamed;

public class LiveMoreButton {

    public static final String SHOW_MORE_BUTTON_KEY = "live.more.button.show";

    public String type;

    public LiveMoreButton(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
