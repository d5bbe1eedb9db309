package unnamed;

/**
 * Told whether a blink was published (with its id) or why not.
 */
public interface PostCallback {

    void onSuccess(String postId);

    void onFailure(String message);
}
