package unnamed;

/**
 * Same signed-in user as UserSession.
 */
public class UserAccount extends UserSession {
}
