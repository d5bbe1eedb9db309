package unnamed;

/**
 * The need-network aspect; the woven code does the check itself and uses this only as the aspect instance.
 */
public class NetAnnotation {

    public static final NetAnnotation INSTANCE = new NetAnnotation();

    public static NetAnnotation aspectOf() {
        return INSTANCE;
    }
}
