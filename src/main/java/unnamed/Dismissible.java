/*
 * Declares an immediate dismissal and a boolean query for whether dismissal is possible.
 */
package unnamed;

public interface Dismissible {

    void dismissNow();

    boolean isDismissable();
}
