package net.torrilor.csdnplus.bean;

import unnamed.CustomTabEntity;

/**
 * A text-only tab of CommonTabLayout: a title and no icons.
 */
public class TabEntity implements CustomTabEntity {

    public String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
