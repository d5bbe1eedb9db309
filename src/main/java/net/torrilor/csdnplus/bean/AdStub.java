/*
 * Empty class with no fields or methods; it holds no data.
 */
package net.torrilor.csdnplus.bean;

public class AdStub {
}
