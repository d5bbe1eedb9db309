/*
 * Blacklist page wrapper that exposes only a getter for its list of BlackListItem records.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 黑名单分页
 */
public class BlackListEntity implements Serializable {

    private List<BlackListItem> records;

    public List<BlackListItem> getRecords() {
        return records;
    }
}
