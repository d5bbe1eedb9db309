/*
 * Has no fields, so it can only announce that something happened.
 */
package net.torrilor.csdnplus.bean.event;

public class EditorFinishEvent {
}
