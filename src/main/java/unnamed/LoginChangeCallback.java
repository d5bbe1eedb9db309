package unnamed;

/**
 * Told when the login state changes.
 */
public interface LoginChangeCallback {

    void onChanged(boolean isLoginSuccess);
}
