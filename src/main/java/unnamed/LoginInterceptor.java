package unnamed;

import androidx.annotation.NonNull;

/**
 * Lets a route go on only for a signed-in user. Otherwise it opens the login page and ends the
 * request with 403.
 */
public class LoginInterceptor implements ResultCallback2 {

    @Override
    public void onResult(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        if (UserSession.isLoggedIn()) {
            chain.onContinue();
        } else {
            LoginNavigator.openLoginPage(request.getContext());
            chain.onComplete(403);
        }
    }
}
