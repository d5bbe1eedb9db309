package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.activity.BlinRankActivity;

/**
 * Around closure of BlinRankActivity.slidBack: its state is the woven call's arguments, the join point last; running
 * it runs the click's body.
 */
public class BlinRankClosure extends AroundClosure {

    public BlinRankClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        BlinRankActivity.performSlidBack((BlinRankActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
