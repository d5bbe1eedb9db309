/*
 * Carries no data; the type alone is the signal.
 */
package net.torrilor.csdnplus.bean.event;

public class AiNewTagEvent {
}
