// Stand-in for the Honor ID sign-in SDK (com.hihonor); the sign-in itself runs in Honor's account app, which is not
// here. Obfuscated members are named as the code calls them. The sign-in options; DEFAULT_AUTH_REQUEST_PARAM is the default set.
package com.hihonor.cloudservice.support.account.request;

import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class SignInOptions {

    public static final SignInOptions DEFAULT_AUTH_REQUEST_PARAM = new SignInOptions(new ArrayList<>());

    public final List<Scope> scopes;

    public SignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }
}
