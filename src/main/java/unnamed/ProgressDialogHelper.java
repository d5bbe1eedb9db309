package unnamed;

/**
 * Same loading dialog as LoadingDialogUtils.
 */
public class ProgressDialogHelper extends LoadingDialogUtils {
}
