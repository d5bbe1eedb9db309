package unnamed;

/**
 * Login state and user name as UserSession keeps them.
 */
public class UserUtils extends UserSession {

    public static String getCurrentUsername() {
        return getUserName();
    }
}
