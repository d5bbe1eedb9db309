/*
 * Wraps a list of red packet records returned in one response.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class RedPacketRecordsResult {
    public List<RedPacketRecordBean> records;
}
