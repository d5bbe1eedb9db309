/*
 * Holds one live-content type string and one predefined type constant.
 */
package unnamed;

public class LiveTypeInfo {

    public static final String FANS_TYPE = "live.author.fans";

    public String type;

    public LiveTypeInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
