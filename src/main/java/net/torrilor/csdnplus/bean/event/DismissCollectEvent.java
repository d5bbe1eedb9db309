/*
 * Data-free signal type; the class alone is meaningful.
 */
package net.torrilor.csdnplus.bean.event;

public class DismissCollectEvent {
}
