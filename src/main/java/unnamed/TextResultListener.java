/*
 * Callback extending BaseCallback that receives a single string result.
 */
package unnamed;

public interface TextResultListener extends BaseCallback {
    void onResult(String result);
}
