package net.torrilor.csdnplus.bean.gw;

/**
 * Both id and source start null and are assigned by the caller.
 */
public class DelCollectFolderRequest {

    /**
     * id : 收藏夹id
     * source : 来源
     */

    public String id;
    public String source;

}
