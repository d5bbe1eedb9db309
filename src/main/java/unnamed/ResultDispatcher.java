/*
 * Turns a result bundle into typed arguments chosen by request code and hands them to the callback
 * when checkArgs passes; the return value tells whether a callback was invoked.
 */
package unnamed;

import android.os.Bundle;

public class ResultDispatcher implements ResultListener3{

    @Override
    public boolean dispatch(int requestCode, Bundle data, ResultCallback4 resultCallback) {
        if (data == null || resultCallback == null) {
            return false;
        }

        // the request code picks which args type is read from the bundle
        if (requestCode == 3) {
            CallArgs.ActivityArgs args = new CallArgs.ActivityArgs(data);
            if (args.checkArgs()) {
                resultCallback.onActivityArgs(args);
                return true;
            } else {
                return false;
            }


        } else if (requestCode == 4) {
            // A failed check here falls through to the final false, as does any request code other
            // than 3 or 4.
            BaseArgs args = new CallArgs.ServiceArgs(data);
            if (args.checkArgs()) {
                resultCallback.onServiceArgs(args);
                return true;
            }
        }

        return false;
    }
}
