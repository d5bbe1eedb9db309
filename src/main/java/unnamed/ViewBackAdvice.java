package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.activity.BlinPkPopActivity;

/**
 * Around closure of BlinPkPopActivity.onBackClick: its state is the activity and the join point.
 */
public class ViewBackAdvice extends AroundClosure {

    public ViewBackAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        BlinPkPopActivity.finishOnBack((BlinPkPopActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

    public org.aspectj.lang.ProceedingJoinPoint linkClosure(int flags) {
        return linkClosureAndJoinPoint(flags);
    }
}
