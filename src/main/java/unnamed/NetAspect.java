package unnamed;

/**
 * The need-network aspect; the woven code checks the network itself and uses this only as the aspect instance.
 */
public class NetAspect {

    private static final NetAspect INSTANCE = new NetAspect();

    public static NetAspect aspectOf() {
        return INSTANCE;
    }
}
