/*
 * Permission and display flags for mentions in a private group. CSDNEditText reads only hasPower,
 * which defaults to false, so a set instance blocks the @ picker until it is granted.
 */
package net.torrilor.view.edittext;

import java.io.Serializable;

/**
 * 私密组@相关的传输数据
 */
public class TeamTransData implements Serializable {
    public boolean isClickable = true;
    public boolean hasPower = false;

    public String mCategory;
    public String owner = ""; //组长
    public int groupId; //圈子id
    public boolean isAllowChoice = false; //可不可以选择
    public boolean isAllowTop = false;
    public boolean canLookTeam = false;
}
