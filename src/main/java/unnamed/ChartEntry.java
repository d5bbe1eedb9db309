package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * One data set of a chart (MPAndroidChart's data-set interface): its points.
 */
public interface ChartEntry {
    List<Entry> getEntries();
}
