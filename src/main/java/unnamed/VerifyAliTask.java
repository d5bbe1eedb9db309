/*
 * When executed, passes the activity and JoinPoint stored at index 0 and 1 of its constructor
 * arguments to SetVerifyAliActivity.handleSentVerifyCode.
 */
package unnamed;

import net.torrilor.csdnplus.activity.SetVerifyAliActivity;

public class VerifyAliTask extends ArgsTask {

    public VerifyAliTask(Object[] args) {
        super(args);
    }

    @Override
    public Object execute(Object[] args) {
        // If either stored argument has another type, the cast throws ClassCastException.
        SetVerifyAliActivity.handleSentVerifyCode((SetVerifyAliActivity) this.args[0], (JoinPoint) this.args[1]);
        return null;
    }
}
