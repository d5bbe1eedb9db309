package unnamed;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.activity.BlackListActivity;

/**
 * Around closure of BlackListActivity.rlslidBack: its state is the woven call's arguments, the join point last; running
 * it runs the click's body.
 */
public class BlackListClosure extends AroundClosure {

    public BlackListClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        BlackListActivity.performBack((BlackListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
