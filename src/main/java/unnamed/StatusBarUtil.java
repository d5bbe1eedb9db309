package unnamed;

/**
 * Same status bar helpers as StatusBarUtils.
 */
public class StatusBarUtil extends StatusBarUtils {
}
