/*
 * Implements vg4's e() by returning the length of the static array he6.f.
 */
package unnamed;

public abstract class CountableAdapter extends vg4 {
    @Override
    public int e() {
        return he6.f.length;
    }
}
