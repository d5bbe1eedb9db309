package unnamed;

/**
 * The need-login aspect; the woven code checks the login itself and uses this only as the aspect instance.
 */
public class LoginAspect {

    private static final LoginAspect INSTANCE = new LoginAspect();

    public static LoginAspect aspectOf() {
        return INSTANCE;
    }
}
