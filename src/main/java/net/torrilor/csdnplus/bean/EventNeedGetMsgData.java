/*
 * An empty marker type with no fields. Only its class carries meaning.
 */
package net.torrilor.csdnplus.bean;

public class EventNeedGetMsgData {
}
