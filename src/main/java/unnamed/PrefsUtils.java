package unnamed;

/**
 * Same preference helpers as SpUtils.
 */
public class PrefsUtils extends SpUtils {
}
