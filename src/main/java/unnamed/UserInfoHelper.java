package unnamed;

/**
 * Same signed-in user as UserSession.
 */
public class UserInfoHelper extends UserSession {
}
