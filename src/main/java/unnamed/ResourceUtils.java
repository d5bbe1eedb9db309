package unnamed;

/**
 * Same sign-in time as SignInPrefs.
 */
public class ResourceUtils extends SignInPrefs {

    public static void setSignInTime(long time) {
        setLastSignTime(time);
    }
}
