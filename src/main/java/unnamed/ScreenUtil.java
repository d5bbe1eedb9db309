package unnamed;

/**
 * Same screen helpers as ScreenUtils.
 */
public class ScreenUtil extends ScreenUtils {
}
