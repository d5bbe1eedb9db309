package unnamed;

/**
 * QR code news, by type.
 */
public class QrCodeEvent {

    public String type;

    public QrCodeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
