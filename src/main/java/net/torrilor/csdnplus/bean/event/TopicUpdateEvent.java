/*
 * Holds an id and a follow flag, both public and assigned directly.
 */
package net.torrilor.csdnplus.bean.event;

public class TopicUpdateEvent {
    public int id;
    public boolean isFollow;
}
