/*
 * Turns a Bundle into a share request (type 9) or share response (type 10) and passes it to the
 * callback, returning true only then. Null inputs, other types or failed checkArgs return false
 * without calling back.
 */
package unnamed;

import android.os.Bundle;

public class OpenRequestHandler implements ResultListener3 {

    @Override
    public boolean handle(int type, Bundle bundle, ResultCallback4 callback) {

        if (bundle != null && callback != null) {
            if (type == 9) {
                ShareBundles.ShareRequest req = new ShareBundles.ShareRequest(bundle);
                if (req.checkArgs()) {
                    callback.onRequest(req);
                    return true;
                }
            } else if (type == 10) {
                ShareBundles.ShareResponse resp = new ShareBundles.ShareResponse(bundle);
                if (resp.checkArgs()) {
                    callback.onResponse(resp);
                    return true;
                }
            }
        }
        return false;
    }
}
