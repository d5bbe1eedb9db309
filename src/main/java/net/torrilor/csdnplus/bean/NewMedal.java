package net.torrilor.csdnplus.bean;

import java.util.List;

import unnamed.MedalItem;

/**
 * haveCount and totalCount are stored as given. Neither is computed from medals.
 */
public class NewMedal {
    public int haveCount;
    public List<MedalItem> medals;
    public String name;
    public int totalCount;
}
