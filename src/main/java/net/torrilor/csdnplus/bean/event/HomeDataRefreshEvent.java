/*
 * Empty marker class with no fields; only the type is meaningful.
 */
package net.torrilor.csdnplus.bean.event;

public class HomeDataRefreshEvent {
}
