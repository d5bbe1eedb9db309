package unnamed;

/**
 * Same sign-in time as SignInPrefs.
 */
public class SignInTimeStore extends SignInPrefs {
}
