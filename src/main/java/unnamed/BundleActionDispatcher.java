/*
 * Turns a bundle into typed arguments by action code: 5 builds result arguments and 6 builds base
 * arguments, and each goes to its matching callback method only if its checkArgs passes. It
 * returns true only when a callback was made; null input, any other code or a failed check gives
 * false.
 */
package unnamed;

import android.os.Bundle;

public class BundleActionDispatcher implements ResultListener3 {
    @Override // unnamed.ResultListener3
    public boolean dispatch(int i, Bundle bundle, ResultCallback4 resultCallback4) {
        if (bundle == null || resultCallback4 == null) {
            return false;
        }
        if (i == 5) {
            ResultArgs resultArgs = new ArgsFactory.ResultArgsImpl(bundle);
            if (resultArgs.checkArgs()) {
                resultCallback4.onResult(resultArgs);
                return true;
            }
        } else if (i == 6) {
            BaseArgs baseArgs = new ArgsFactory.BaseArgsImpl(bundle);
            if (baseArgs.checkArgs()) {
                resultCallback4.onBaseResult(baseArgs);
                return true;
            }
        }
        return false;
    }
}
