package unnamed;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        if ( str == null ||
                str.equals("") || str.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmpty(String str) {
        if ( str == null ||
                str.equals("") || str.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
