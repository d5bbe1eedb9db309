package unnamed;

/**
 * The need-login aspect; the woven code does the check itself and uses this only as the aspect instance.
 */
public class LoginAnnotation {

    public static final LoginAnnotation INSTANCE = new LoginAnnotation();

    public static LoginAnnotation aspectOf() {
        return INSTANCE;
    }
}
