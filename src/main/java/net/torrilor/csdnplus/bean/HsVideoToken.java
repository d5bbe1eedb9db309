/*
 * Wraps a single token string, fixed at construction but publicly writable.
 */
package net.torrilor.csdnplus.bean;

public class HsVideoToken {
    
    public String token;

    public HsVideoToken(String token) {
        this.token = token;
    }

}
