package unnamed;

/**
 * Same keyboard and loading-dialog helpers as KeyboardUtils.
 */
public class LoadingDialogUtils extends KeyboardUtils {
}
