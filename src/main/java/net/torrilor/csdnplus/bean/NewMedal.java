/*
 * One medal group: its name, its medal items, and owned and total counts.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class NewMedal {
    public int haveCount;
    public List<NewMedalItem> medals;
    public String name;
    public int totalCount;
}
