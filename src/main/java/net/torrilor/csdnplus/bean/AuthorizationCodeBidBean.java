package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 授权码
 */
public class AuthorizationCodeBidBean implements Serializable {
    /**
     * 授权码
     */
    public String authorizationCode;
}
