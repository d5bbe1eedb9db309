/*
 * Event pairing a tag's integer id with its name, both public fields.
 */
package net.torrilor.csdnplus.bean.event;

public class TagSelectEvent {

    public int id;
    public String name;

    public TagSelectEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
