/*
 * Mutable holder for a single int color value set at construction.
 */
package unnamed;

public class ColorHolder {

    public int color;

    public ColorHolder(int color) {
        this.color = color;
    }
}
