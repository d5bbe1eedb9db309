/*
 * Hands out a primary service and a secondary service.
 */
package unnamed;

public interface ServiceProvider {

    PrimaryService getPrimaryService();

    SecondaryService getSecondaryService();
}
