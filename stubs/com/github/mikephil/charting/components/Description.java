// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the chart's description label; no text is set
// by the app, so none is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
