/*
 * Immutable holder of two layers, a layout and a flag. Equality and hashing cover the first three
 * fields and allow nulls. flag is ignored, so two holders that differ only by flag are equal.
 */
package unnamed;

public final class TriplePair {

    public final Layer first;
    public final Layer second;
    public final PairedLayout third;
    public final boolean flag;

    public TriplePair(Layer first, Layer second, PairedLayout third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        // When first is not null, first's own equals method decides the result.
        return first.equals(second);
    }

    public static int hashOrZero(final Object p) {
        return p == null ? 0 : p.hashCode();
    }

    public PairedLayout getThird() {
        return third;
    }

    public Layer getFirst() {
        return first;
    }

    public Layer getSecond() {
        return second;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TriplePair)) {
            return false;
        }
        final TriplePair pair = (TriplePair) obj;
        return equalsNullSafe(this.first, pair.first)
                && equalsNullSafe(this.second, pair.second)
                && equalsNullSafe(this.third, pair.third);
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isSecondEmpty() {
        return null == this.second;
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so swapping first and second keeps the hash. Equal hashes cancel: if
        // first and second both hash to h, h ^ h is 0 and only the hash of third remains.
        return hashOrZero(first) ^ hashOrZero(second) ^ hashOrZero(third);
    }

    @Override
    public String toString() {
        // The layout is printed by its getTypeCode, and a null third prints as "null".
        return "[ " + first + " , " + second + " : " + (third == null ? "null" : third.getTypeCode()) + " ]";
    }
}
