package unnamed;

/**
 * Same push-status update as CsdnUtils.
 */
public class PushStatusUtils extends CsdnUtils {
}
