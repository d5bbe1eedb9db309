/*
 * Task that replays a back click on the bind-account screen by passing its stored arguments to
 * SetBindAccountActivity.handleBackClick.
 */
package unnamed;

import android.view.View;

import net.torrilor.csdnplus.activity.SetBindAccountActivity;

public class BindAccountInvoker2 extends ArgsTask {
    public BindAccountInvoker2(Object[] args) {
        super(args);
    }

    @Override
    public Object invoke(Object[] params) {
        // The state must hold the activity, the view and the join point in that order; other types
        // fail the casts.
        Object[] args = this.state;
        SetBindAccountActivity.handleBackClick((SetBindAccountActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
