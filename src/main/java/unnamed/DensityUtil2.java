package unnamed;

/**
 * DensityUtils under the name its callers use.
 */
public class DensityUtil2 extends DensityUtils {
}
