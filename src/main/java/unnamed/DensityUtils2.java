package unnamed;

/**
 * dp to pixels, done by DensityUtils4.
 */
public class DensityUtils2 {

    public static int dp2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }
}
