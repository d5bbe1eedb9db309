/*
 * Converts between UUID values and their string form, mapping null to null both ways; a malformed
 * string makes UUID.fromString throw IllegalArgumentException.
 */
package unnamed;

import java.util.UUID;

public class UuidStringConverter extends ModelConverter<String, UUID> {
    @Override
    public UUID toModel(String str) {
        if (str == null) {
            return null;
        }
        return UUID.fromString(str);
    }

    @Override
    public String toData(UUID uuid) {
        if (uuid != null) {
            return uuid.toString();
        }
        return null;
    }
}
