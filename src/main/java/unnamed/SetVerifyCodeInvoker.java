/*
 * Wraps a stored argument array so that invoke later calls SetVerifyCodeActivity.invokeOriginal
 * with element 0 as the activity and element 1 as the intercept point.
 */
package unnamed;

import net.torrilor.csdnplus.activity.SetVerifyCodeActivity;

public class SetVerifyCodeInvoker extends ArgsTask {
    public SetVerifyCodeInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object invoke(Object[] objArr) {
        Object[] objArr2 = this.args;
        SetVerifyCodeActivity.invokeOriginal((SetVerifyCodeActivity) objArr2[0], (InterceptPoint) objArr2[1]);
        return null;
    }
}
