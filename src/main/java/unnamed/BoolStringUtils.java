package unnamed;

/**
 * A boolean as an object, for the woven join points' argument arrays.
 */
public class BoolStringUtils {

    public static Object booleanObject(boolean value) {
        return Boolean.valueOf(value);
    }
}
