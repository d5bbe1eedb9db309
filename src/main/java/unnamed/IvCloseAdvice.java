package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.activity.BlinPkPopActivity;

/**
 * Around closure of BlinPkPopActivity.onCloseClick: its state is the activity and the join point.
 */
public class IvCloseAdvice extends AroundClosure {

    public IvCloseAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        BlinPkPopActivity.finishOnClose((BlinPkPopActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

    public org.aspectj.lang.ProceedingJoinPoint linkClosure(int flags) {
        return linkClosureAndJoinPoint(flags);
    }
}
