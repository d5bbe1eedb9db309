// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the chart's legend; the app switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
