/*
 * Optionally carries a folder bean; the no-argument constructor leaves mCollectDirBean null, so
 * receivers should check it.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.CollectDirBean;

public class CollectFolderEvent {
    public CollectDirBean mCollectDirBean;

    public CollectFolderEvent() {
    }

    public CollectFolderEvent(CollectDirBean mCollectDirBean) {
        this.mCollectDirBean = mCollectDirBean;
    }
}
