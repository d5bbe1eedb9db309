/*
 * Callback for saving editor content; onError drops the code and forwards only the message to
 * onFailure.
 */
package unnamed;

import net.torrilor.csdnplus.bean.SaveEditorBean;

public interface SaveEditorCallback {
    void onSuccess(SaveEditorBean data);

    default void onError(int code, String msg) {
        onFailure(msg);
    }

    void onFailure(String msg);

}
