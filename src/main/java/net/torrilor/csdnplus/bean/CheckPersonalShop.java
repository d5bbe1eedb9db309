/*
 * Holds a single integer status from a personal-shop check; its codes are not interpreted here.
 */
package net.torrilor.csdnplus.bean;

public class CheckPersonalShop {

    public int status;
}
