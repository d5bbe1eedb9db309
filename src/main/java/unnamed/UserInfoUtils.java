package unnamed;

/**
 * The signed-in user's id as the chat tables are keyed (Md5Utils) under the name the chat screen
 * uses.
 */
public class UserInfoUtils extends Md5Utils {

    public static String getUid() {
        return getDecodedString();
    }
}
