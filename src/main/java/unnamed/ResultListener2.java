/*
 * Callback receiving an isQr flag and a result Bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * 结果回调接口
 */
public interface ResultListener2 {

    void onResult(boolean isQr, Bundle bundle);

}
