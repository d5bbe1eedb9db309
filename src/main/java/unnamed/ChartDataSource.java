package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart draws (MPAndroidChart's ChartData).
 */
public class ChartDataSource<T extends ChartEntry> {

    public final List<T> dataSets = new ArrayList<>();
    public int valueTextColor;

    public ChartDataSource(T dataSet) {
        dataSets.add(dataSet);
    }

    /** setValueTextColor */
    public void O(int color) {
        valueTextColor = color;
    }
}
