/*
 * Contract for anything that can be started with one no-argument call.
 */
package unnamed;

public interface Startable {

    void start();

}
