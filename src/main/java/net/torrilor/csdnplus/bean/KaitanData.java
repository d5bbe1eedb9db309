/*
 * Bundles a room id, title and role, which the only constructor sets together; the public fields
 * can still be reassigned later.
 */
package net.torrilor.csdnplus.bean;

public class KaitanData {
    //房间ID
    public String roomId;
    public String title;
    public String role;

    public KaitanData(String roomId, String title, String role){
        this.roomId = roomId;
        this.title = title;
        this.role = role;
    }
}
