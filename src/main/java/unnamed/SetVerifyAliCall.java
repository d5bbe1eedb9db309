/*
 * When run, ignores the passed arguments and calls SetVerifyAliActivity.submitVerifyCode with the
 * activity and JoinPoint held in state slots 0 and 1.
 */
package unnamed;

import net.torrilor.csdnplus.activity.SetVerifyAliActivity;

public class SetVerifyAliCall extends ArgsTask {
    public SetVerifyAliCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SetVerifyAliActivity.submitVerifyCode((SetVerifyAliActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
