/*
 * Runs doInit once, on the first onStart, onResume or ensureInit call, using a volatile flag for
 * the fast path and a lock for the first run.
 */
package unnamed;

import android.os.SystemClock;

public abstract class LazyInitializer {

  public final String name;

  public boolean initialized = false;

  private volatile boolean initDone = false;

  public LazyInitializer(String name) {
    this.name = name;
  }

  public void onStart() {
    ensureInit();
  }

  public void onResume() {
    ensureInit();
  }

  public final void ensureInit() {
    if (!initDone) {
      synchronized (this) {
        if (!initialized) {
          // Set before doInit runs, so a doInit that throws is logged, marked done and never
          // retried.
          initialized = true;
          final boolean isDebugOn = DebugFlags.isDebugOn();
          final long start = isDebugOn ? SystemClock.uptimeMillis() : 0;
          try {
            doInit();
          } catch (Throwable e) {
            DebugFlags.printError(e);
          }
          initDone = true;
          if (isDebugOn) {
            final long cost = SystemClock.uptimeMillis() - start;
            DebugFlags.printf("%s init cost %s ms", name, cost);
          }
        }
      }
    }
  }

  public abstract void doInit();

}
