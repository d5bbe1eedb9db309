package unnamed;

/**
 * Same keyboard and loading-dialog helpers as KeyboardUtils.
 */
public class KeyboardUtil extends KeyboardUtils {
}
