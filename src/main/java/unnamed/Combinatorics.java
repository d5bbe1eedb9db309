/*
 * Counts combinations and uses them to rank a sequence of element widths. For each position but
 * the last, it sums how many sequences of the same length and total share the earlier widths but
 * use a smaller width at that position. Sequences with an element over maxWidth are subtracted,
 * and noNarrow can remove a further count.
 */
package unnamed;

public final class Combinatorics {

    /**
     * Multiplies n down to the larger of m and n-m, dividing by 1, 2, … up to the smaller along
     * the way so each step stays exact; for combinations(5, 2): 5/1 = 5, then 5·4/2 = 10.
     */
    public static int combinations(int n, int m) {
        int maxDenom = n - m;
        int minDenom = m;
        if (maxDenom <= minDenom) {
            int tmp = maxDenom;
            maxDenom = minDenom;
            minDenom = tmp;
        }
        int j = 1;
        int x = 1;
        for (int i = n; i > maxDenom; i--) {
            x *= i;
            if (j <= minDenom) {
                x /= j;
                j++;
            }
        }
        while (j <= minDenom) {
            x /= j;
            j++;
        }
        return x;
    }

    // value of a sequence of element widths, counted with combinations
    public static int countSolutions(int[] widths, int maxWidth, boolean noNarrow) {
        int n = widths.length;
        int total = 0;
        for (int width : widths)
            total += width;
        int value = 0;
        int narrowMask = 0;
        for (int i = 0; i < n - 1; i++) {
            int mask = 1 << i;
            narrowMask |= mask;
            int elementWidth = 1;
            for (; elementWidth < widths[i]; elementWidth++) {
                int remaining = total - elementWidth;
                int positions = n - i;
                int subValue = combinations(remaining - 1, positions - 2);
                // narrowMask is zero here only when no earlier element had width 1 and the
                // candidate width is above 1, because a position's bit is cleared after its
                // width-1 candidate has been counted.
                if (noNarrow && narrowMask == 0) {
                    if (remaining - (positions - 1) >= positions - 1)
                        subValue -= combinations(remaining - positions, positions - 2);
                }
                if (positions - 1 > 1) {
                    int sum = 0;
                    for (int w = remaining - (positions - 2); w > maxWidth; w--)
                        sum += combinations(remaining - w - 1, positions - 3);
                    subValue -= sum * (n - 1 - i);
                } else if (remaining > maxWidth)
                    subValue--;
                value += subValue;
                narrowMask &= ~mask;
            }
            total -= elementWidth;
        }
        return value;
    }

}
