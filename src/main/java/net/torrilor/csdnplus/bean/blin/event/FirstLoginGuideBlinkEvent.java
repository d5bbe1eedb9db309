/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class FirstLoginGuideBlinkEvent {
}
