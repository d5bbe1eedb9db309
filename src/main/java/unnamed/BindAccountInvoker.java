/*
 * Calls SetBindAccountActivity.showPrefixList with the held args array, casting slot 0 to the
 * activity and slot 1 to the JoinPoint, and returns null.
 */
package unnamed;

import net.torrilor.csdnplus.activity.SetBindAccountActivity;

public class BindAccountInvoker extends ArgsTask {
    public BindAccountInvoker(Object[] arg) {
        super(arg);
    }

    @Override
    public Object invoke(Object[] arg) {
        SetBindAccountActivity.showPrefixList((SetBindAccountActivity) args[0],
                (JoinPoint) args[1]);
        return null;
    }
}
