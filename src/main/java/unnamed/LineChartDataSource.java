package unnamed;

/**
 * The data of a line chart (MPAndroidChart's LineData).
 */
public class LineChartDataSource extends ChartDataSource<ChartEntry> {

    public LineChartDataSource(ChartEntry dataSet) {
        super(dataSet);
    }
}
