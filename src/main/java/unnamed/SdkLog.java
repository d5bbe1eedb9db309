package unnamed;

/**
 * Whether the Douyin SDK logs its work.
 */
public class SdkLog {

    public static boolean debug;
}
