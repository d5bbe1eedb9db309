/*
 * Carries the integer groudId, set by the single constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class TeamBlinCreate {
    public int groudId;

    public TeamBlinCreate(int groudId){
        this.groudId=groudId;
    }
}
