// Stand-in for the Honor ID sign-in SDK (com.hihonor): the builder of sign-in options, under the name the code
// gives it. The app id is kept by Honor's account app, which is not here.
package unnamed;

import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class HonorSignInParamsBuilder {

    private List<Scope> scopes;

    public HonorSignInParamsBuilder(SignInOptions base) {
        this.scopes = new ArrayList<>(base.scopes);
    }

    public HonorSignInParamsBuilder setAppId(String appId) {
        return this;
    }

    public HonorSignInParamsBuilder setScopeList(List<Scope> scopes) {
        this.scopes = scopes;
        return this;
    }

    public SignInOptions build() {
        return new SignInOptions(scopes);
    }
}
