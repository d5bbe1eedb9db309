/*
 * Describes one phone prefix entry with country, code and regular strings, all null by default.
 */
package net.torrilor.csdnplus.bean.passport;

public class PhoneProfix {
    public String country;
    public String code;
    public String regular;
}
