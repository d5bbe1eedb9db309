/*
 * Turns an incoming Bundle into an OpenRecord request or response according to its type code. The
 * result goes to the callback only when its arguments check out, and the return value says whether
 * it was delivered.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class OpenApiResponseHandler implements ResponseDispatcher {
    @Override
    public boolean handleResponse(int type, Bundle bundle, ResultCallback4 callback) {
        // Returns false for a null bundle or callback, before any parsing.
        if (bundle == null || callback == null) {
            return false;
        }
        // Type 7 is parsed as a request and type 8 as a response. Any other type returns false
        // without touching the callback.
        switch (type) {
            case 7: {
                OpenRecord.Request request = new OpenRecord.Request(bundle);
                if (!request.checkArgs()) {
                    return false;
                }
                callback.onRequest(request);
                return true;
            }
            case 8: {
                BaseArgs response = new OpenRecord.Response(bundle);
                if (!response.checkArgs()) {
                    return false;
                }
                callback.onResponse(response);
                return true;
            }
        }
        return false;
    }
}
