/*
 * Builds a ServiceApi from a single string argument.
 */
package unnamed;

public interface ServiceFactory {
    ServiceApi create(String str);
}
