package unnamed;

/**
 * Whether two user names are the same user: both present and equal ignoring case.
 */
public class ChatUserMatcher {

    public static boolean matches(String userName, String other) {
        return userName != null && other != null && userName.equalsIgnoreCase(other);
    }

    public static boolean match(String userName, String other) {
        return matches(userName, other);
    }

    public static boolean isSameUser(String userName, String other) {
        return matches(userName, other);
    }

    public static boolean isMatch(String userName, String other) {
        return matches(userName, other);
    }
}
