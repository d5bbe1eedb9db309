package net.torrilor.csdnplus.bean;

import java.io.Serializable;

import unnamed.WheelTextProvider;

/**
 * A selectable item with an id and a parent id. Its name is the text shown in a wheel picker.
 */
public class AuthSelectBean implements WheelTextProvider, Serializable {
    public String name;
    public long id;
    public long parentId;
    @Override
    public String getWheelText() {
        return name;
    }
}
