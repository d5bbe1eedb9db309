package unnamed;

/**
 * DensityUtils under the name its callers use.
 */
public class DensityUtils5 extends DensityUtils {
}
