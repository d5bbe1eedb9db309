// Stand-in for the Honor ID sign-in SDK (com.hihonor): the sign-in client, under the name the code gives it.
// Honor's account app is not here, so there is no sign-in intent and the sign-in fails.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.cloudservice.support.account.request.SignInOptions;

public class HonorSignIn {

    public static HonorSignIn getClient(Activity activity, SignInOptions options) {
        return new HonorSignIn();
    }

    public Intent getSignInIntent() {
        return null;
    }
}
