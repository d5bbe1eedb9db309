package unnamed;

/**
 * Same toasts as ToastUtils.
 */
public class ToastUtil extends ToastUtils {
}
