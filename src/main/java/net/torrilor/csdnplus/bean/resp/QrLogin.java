/*
 * Holds an int code, which defaults to 0, plus browser, os and local strings.
 */
package net.torrilor.csdnplus.bean.resp;

public class QrLogin {
    public int code;
    public String browser;
    public String os;
    public String local;
}
