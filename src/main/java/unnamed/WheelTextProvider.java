package unnamed;

/**
 * An item that tells a WheelView the text to show for it (the wheel library's entity interface).
 */
public interface WheelTextProvider {
    String getWheelText();
}
