package unnamed;

/**
 * Login state as UserSession keeps it.
 */
public class LoginStatus extends UserSession {
}
