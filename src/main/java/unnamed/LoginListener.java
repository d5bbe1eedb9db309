package unnamed;

import net.torrilor.csdnplus.bean.LoginRequestModule;

/**
 * Result of a third-party sign-in: the request to log in with, or a failure. Listeners name the
 * success call onSuccess or onLoginSuccess; each hands on to the other, and every listener defines
 * one of them.
 */
public interface LoginListener {

    default void onSuccess(LoginRequestModule module) {
        onLoginSuccess(module);
    }

    default void onLoginSuccess(LoginRequestModule module) {
        onSuccess(module);
    }

    default void onLogin(LoginRequestModule module) {
        onSuccess(module);
    }

    void onError();
}
