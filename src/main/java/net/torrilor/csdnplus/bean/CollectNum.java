/*
 * Response wrapper holding a success code plus a list of per-domain CollectNumItem entries.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CollectNum {

    public List<CollectNumItem> data;
    public int success;
}
