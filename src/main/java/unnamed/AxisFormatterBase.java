package unnamed;

/**
 * Turns an axis value into its label (MPAndroidChart's ValueFormatter); h is getFormattedValue.
 */
public abstract class AxisFormatterBase {
    public abstract String h(float value);
}
