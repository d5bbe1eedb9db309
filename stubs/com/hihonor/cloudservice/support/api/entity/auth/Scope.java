// Stand-in for the Honor ID sign-in SDK (com.hihonor); the sign-in itself runs in Honor's account app, which is not
// here. Obfuscated members are named as the code calls them. A permission asked for.
package com.hihonor.cloudservice.support.api.entity.auth;

public class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
