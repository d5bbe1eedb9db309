package unnamed;

/**
 * Live RTC link quality, by type: whether it is good and for how many seconds.
 */
public class RtcQualityEvent {

    public String type;
    public boolean good;
    public int seconds;

    public RtcQualityEvent(String type, boolean good, int seconds) {
        this.type = type;
        this.good = good;
        this.seconds = seconds;
    }
}
