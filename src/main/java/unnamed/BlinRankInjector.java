package unnamed;

import net.torrilor.csdnplus.activity.BlinRankActivity;

/**
 * Binds BlinRankActivity's views and clicks by name (its slidBack click), as SameIdInjector.
 */
public class BlinRankInjector {

    public void inject(BlinRankActivity activity) {
        new SameIdInjector().inject(activity);
    }
}
