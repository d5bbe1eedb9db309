/*
 * Callback that receives a color as hue, saturation and value components.
 */
package unnamed;

public interface HsvChangeListener {
    void onHsvChanged(float hue, float sat, float value);
}
