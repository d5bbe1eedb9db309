/*
 * Wraps one code string, which the single constructor requires.
 */
package net.torrilor.csdnplus.bean.passport;

public class CheckWXRequest {
    public String code;


    public CheckWXRequest(String code) {
        this.code = code;
    }
}
