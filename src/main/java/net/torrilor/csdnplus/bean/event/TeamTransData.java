/*
 * Serializable bundle of team settings; clickable defaults to true, every other flag to false, and
 * owner to an empty string.
 */
package net.torrilor.csdnplus.bean.event;

import java.io.Serializable;

public class TeamTransData implements Serializable {

    public String mCategory;
    public boolean isClickable = true;
    public boolean hasPower = false;

    public int groupId;
    public String owner = "";
    public boolean isAllowChoice = false;
    public boolean isAllowTop = false;
    public boolean canLookTeam = false;


}
