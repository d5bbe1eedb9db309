/*
 * Turns a Bundle into an authorization request or response and passes it to the callback,
 * returning whether it was handled. Type 1 builds a request and type 2 builds a response. Any
 * other type, a null bundle or callback, or a failed checkArgs returns false without calling back.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class AuthorizationHandler implements ResultListener3 {

    @Override
    public boolean handle(int type, Bundle bundle, ResultCallback4 callback) {

        if (bundle != null && callback != null) {
            if (type == 1) {
                Authorization.Request req = new Authorization.Request(bundle);
                if (req.checkArgs()) {
                    // Spaces are removed from all three scope strings only after checkArgs passes,
                    // so a scope of "a, b" reaches onRequest as "a,b"; null scopes stay null.
                    if (req.scope != null) {
                        req.scope = req.scope.replace(" ", "");
                    }
                    if (req.optionalScope1 != null) {
                        req.optionalScope1 = req.optionalScope1.replace(" ", "");
                    }
                    if (req.optionalScope0 != null) {
                        req.optionalScope0 = req.optionalScope0.replace(" ", "");
                    }
                    callback.onRequest(req);
                    return true;
                }
            } else if (type == 2) {
                Authorization.Response resp = new Authorization.Response(bundle);
                if (resp.checkArgs()) {
                    callback.onResponse(resp);
                    return true;
                }
            }
        }
        return false;
    }
}
