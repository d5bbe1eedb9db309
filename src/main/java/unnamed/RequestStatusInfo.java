/*
 * Exposes a request's status as a number and a readable description.
 */
package unnamed;

public interface RequestStatusInfo {
    int getRequestStatus();
    String getDescription();
}
