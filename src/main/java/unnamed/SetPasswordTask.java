/*
 * Task whose run forwards its stored args to SetPasswordActivity.onBackClicked, expecting
 * activity, view and join point at indices 0 to 2; run's own params are not read.
 */
package unnamed;

import android.view.View;

import net.torrilor.csdnplus.activity.SetPasswordActivity;

public class SetPasswordTask extends ArgsTask {
        public SetPasswordTask(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] params) {
            Object[] args = this.args;
            SetPasswordActivity.onBackClicked((SetPasswordActivity) args[0], (View) args[1], (JoinPoint) args[2]);
            return null;
        }
    }
