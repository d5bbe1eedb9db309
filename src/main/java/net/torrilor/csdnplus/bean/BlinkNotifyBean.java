/*
 * Refresh notice for a cached Blink: the refresh type, the cached post, where it came from, its
 * index, and a delete flag.
 */
package net.torrilor.csdnplus.bean;

public class BlinkNotifyBean {
    public int freshType;
    //缓存的数据
    public BlinkBean cacheBlink;
    public String cacheFrom;
    public int cacheIndex;
    public boolean isDelete;
}
