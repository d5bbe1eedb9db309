/*
 * Extends a decode result, which holds bits and points, with an enabled flag, a count and a limit.
 * All three are fixed at construction and exposed through getters.
 */
package unnamed;

public final class ItemCountState extends DecodeResult {
    public final boolean enabled;
    public final int count;
    public final int limit;

    public ItemCountState(BitMatrix2 bits, ResultPoint[] points, boolean enabled, int count, int limit) {
        super(bits, points);
        this.enabled = enabled;
        this.count = count;
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
