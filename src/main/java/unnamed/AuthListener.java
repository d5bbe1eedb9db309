package unnamed;

/**
 * Told how a mini-program's authorization ended: the authorization code, or why it failed.
 */
public interface AuthListener {
    void onSuccess(String authorizeCode);

    void onFailure(String msg);
}
