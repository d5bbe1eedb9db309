package unnamed;

/**
 * Same screen helpers as ScreenUtils.
 */
public class ScreenUtils4 extends ScreenUtils {
}
