package unnamed;

import com.github.mikephil.charting.components.AxisBase;

/**
 * The horizontal axis of a chart (MPAndroidChart's XAxis).
 */
public class XAxisConfig extends AxisBase {
}
