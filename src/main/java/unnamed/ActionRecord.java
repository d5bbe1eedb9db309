/*
 * Holds one type and value string pair in public mutable fields with getters; closeRedPacket
 * supplies one dotted type string.
 */
package unnamed;

public class ActionRecord {

    public static final String closeRedPacket = "close.red.packet";

    public String type;
    public String value;

    public ActionRecord(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
