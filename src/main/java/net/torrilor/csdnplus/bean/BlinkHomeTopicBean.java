/*
 * Empty type with no fields or methods.
 */
package net.torrilor.csdnplus.bean;

public class BlinkHomeTopicBean {
}
