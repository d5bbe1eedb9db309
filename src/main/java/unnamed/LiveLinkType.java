/*
 * Wraps a mutable type string and declares the constant key hideUserKey.
 */
package unnamed;

public class LiveLinkType {
    public static final String hideUserKey = "live.publish.link.user.hide";
    public LiveLinkType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String type;
}
