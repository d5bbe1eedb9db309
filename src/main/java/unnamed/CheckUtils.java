package unnamed;

/**
 * Null and empty checks of the data binding classes.
 */
public class CheckUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
