package unnamed;

/**
 * The need-network aspect; the woven code checks the network itself and uses this only as the aspect instance.
 */
public class NeedNetAspect {

    public static final NeedNetAspect INSTANCE = new NeedNetAspect();

    public static NeedNetAspect aspectOf() {
        return INSTANCE;
    }

    public static NeedNetAspect current() {
        return INSTANCE;
    }

    public static NeedNetAspect getInstance() {
        return INSTANCE;
    }
}
