package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.activity.BlinListActivity;

/**
 * Around closure of BlinListActivity.slidBack: its state is the activity and the join point.
 */
public class SlidBackAdvice extends AroundClosure {

    public SlidBackAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        BlinListActivity.finishOnSlidBack((BlinListActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

    public org.aspectj.lang.ProceedingJoinPoint linkClosure(int flags) {
        return linkClosureAndJoinPoint(flags);
    }
}
