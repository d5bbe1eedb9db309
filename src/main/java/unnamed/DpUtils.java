package unnamed;

/**
 * DensityUtils under the name its callers use.
 */
public class DpUtils extends DensityUtils {
}
