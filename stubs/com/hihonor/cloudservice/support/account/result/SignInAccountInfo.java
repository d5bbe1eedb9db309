// Stand-in for the Honor ID sign-in SDK (com.hihonor); the sign-in itself runs in Honor's account app, which is not
// here. Obfuscated members are named as the code calls them. A signed-in account; b() gives its authorization code.
package com.hihonor.cloudservice.support.account.result;

public class SignInAccountInfo {

    private final String authorizationCode;

    public SignInAccountInfo(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String b() {
        return authorizationCode;
    }
}
