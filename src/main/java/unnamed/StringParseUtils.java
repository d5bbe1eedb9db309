package unnamed;

/**
 * Same cookie parsing as CsdnUtils.
 */
public class StringParseUtils extends CsdnUtils {
}
