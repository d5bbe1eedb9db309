package unnamed;

/**
 * A view whose click is reported through upEvent.
 */
public interface UpEventable {
    void upEvent();
}
