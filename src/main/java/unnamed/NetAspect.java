package unnamed;

/**
 * The need-network aspect; the woven code checks the network itself and uses this only as the aspect instance.
 */
public class NetAspect {

    public static final NetAspect INSTANCE = new NetAspect();

    public static NetAspect aspectOf() {
        return INSTANCE;
    }

    public static NetAspect current() {
        return INSTANCE;
    }

    public static NetAspect getInstance() {
        return INSTANCE;
    }
}
