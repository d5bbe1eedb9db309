/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package net.torrilor.csdnplus.bean.blin;

public class BlinCollectList {
}
