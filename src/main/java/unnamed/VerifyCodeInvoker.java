/*
 * Calls SetVerifyCodeActivity.openRegistrationPolicy with the held args array, casting its slots
 * in order to the activity, a View and the JoinPoint, and returns null.
 */
package unnamed;

import android.view.View;

import net.torrilor.csdnplus.activity.SetVerifyCodeActivity;

public class VerifyCodeInvoker extends ArgsTask {
    public VerifyCodeInvoker(Object[] arg) {
        super(arg);
    }

    @Override
    public Object invoke(Object[] arg) {
        SetVerifyCodeActivity.openRegistrationPolicy((SetVerifyCodeActivity) args[0],
                (View) args[1],
                (JoinPoint) args[2]);
        return null;
    }
}
