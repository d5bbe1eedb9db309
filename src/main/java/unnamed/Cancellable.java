/*
 * Deprecated interface with a single cancel method for callers to invoke.
 */
package unnamed;

@Deprecated
public interface Cancellable {
  void cancel();
}
