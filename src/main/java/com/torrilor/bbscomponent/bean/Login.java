/*
 * Serializable holder of a login token, read only through getToken.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class Login implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
