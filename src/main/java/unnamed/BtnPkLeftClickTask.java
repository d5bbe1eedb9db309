package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

import net.torrilor.csdnplus.dataviews.LayoutPK;

/**
 * Around closure of LayoutPK.btn_pk_left: its state is the woven call's arguments, the join point last; running
 * it runs the click's body.
 */
public class BtnPkLeftClickTask extends AroundClosure {

    public BtnPkLeftClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        LayoutPK.digLeftIfAvailable((LayoutPK) state[0], (JoinPoint) state[1]);
        return null;
    }
}
