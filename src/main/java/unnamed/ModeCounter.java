/*
 * Counts how often each int key is seen and reports the most frequent keys. increment adds one per
 * call, getCount reads the stored count, and getMode returns every key tied for the highest count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import com.google.zxing.pdf417.PDF417Common;

/**
 * 用于统计不同值的出现次数, 并输出出现最频繁的值
 */
public final class ModeCounter {

    private final Map<Integer, Integer> counts;

    public ModeCounter() {
        counts = new HashMap<>();
    }

    /**
     * Returns null, not 0, for a key that was never incremented.
     */
    public Integer getCount(int key) {
        return counts.get(key);
    }

    /**
     * Example: after incrementing 3, 3, 5, 5, 7 it returns 3 and 5, in HashMap iteration order.
     * The start value of -1 lets the first entry always win, since every stored count is at least
     * 1.
     */
    public int[] getMode() {
        Collection<Integer> modes = new ArrayList<>();
        int maxCount = -1;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            int key = entry.getKey();
            int val = entry.getValue();
            if (val > maxCount) {
                maxCount = val;
                modes.clear();
                modes.add(key);
                continue;
            }
            if (val == maxCount) {
                modes.add(key);
            }
        }
        return PDF417Common.toIntArray(modes);
    }

    public void increment(int key) {
        Integer value = counts.get(key);
        if (value == null) {
            value = 0;
        }
        counts.put(key, value + 1);
    }

}
