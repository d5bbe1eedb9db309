/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package net.torrilor.csdnplus.bean;

public class MsgBuyBean {
}
