package unnamed;

/**
 * Same keyboard and loading-dialog helpers as KeyboardUtils.
 */
public class LoadingDialog extends KeyboardUtils {
}
