package unnamed;

/**
 * DensityConverter under the name its callers use.
 */
public class DpConverter extends DensityConverter {
}
