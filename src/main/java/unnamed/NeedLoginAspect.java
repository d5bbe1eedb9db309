package unnamed;

/**
 * The need-login aspect; the woven code checks the login itself and uses this only as the aspect instance.
 */
public class NeedLoginAspect {

    public static final NeedLoginAspect INSTANCE = new NeedLoginAspect();

    public static NeedLoginAspect aspectOf() {
        return INSTANCE;
    }

    public static NeedLoginAspect current() {
        return INSTANCE;
    }

    public static NeedLoginAspect getInstance() {
        return INSTANCE;
    }
}
