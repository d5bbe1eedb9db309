package unnamed;

/**
 *
 * 偏移监听器
 */

public interface OffsetListener {
    /**
     * 偏移量改变
     *
     * @param x x轴
     * @param y y轴
     */
    void onOffsetChanged(float x, float y);
}
