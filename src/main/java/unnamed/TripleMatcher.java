/*
 * Matches only one exact, ordered triple of ids. Single ids and pairs are always rejected. An
 * array matches only when its given length is 3 and its first three entries equal first, second
 * and third in that order.
 */
package unnamed;

public final class TripleMatcher extends ValueMatcher {
    public final int first;
    public final int second;
    public final int third;

    public TripleMatcher(String dimension, int stringId, int first, int second, int third) {
        super(dimension, stringId);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean accepts(int id) {
        return false;
    }

    @Override
    public boolean acceptsPair(int first, int second) {
        return false;
    }

    @Override
    public boolean acceptsTriple(int first, int second, int third) {
        return this.first == first && this.second == second && this.third == third;
    }

    @Override
    public boolean acceptsArray(int[] ids, int length) {
        // The length is tested first, so for any length other than 3 the array is never indexed.
        return length == 3 && ids[0] == first && ids[1] == second && ids[2] == third;
    }
}
