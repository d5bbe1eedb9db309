/*
 * Holds the address, alias, area code and city strings for one location.
 */
package net.torrilor.csdnplus.bean;

public class LocationBean {
    public String address;
    public String alias;
    public String areaCode;
    public String city;
}
