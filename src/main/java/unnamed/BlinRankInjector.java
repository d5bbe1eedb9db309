package unnamed;

import net.torrilor.csdnplus.activity.BlinRankActivity;

/**
 * Fills the route parameters of BlinRankActivity. The activity declares none (it reads its
 * extras itself), so there is nothing to fill.
 */
public class BlinRankInjector {

    public void inject(BlinRankActivity activity) {
    }
}
