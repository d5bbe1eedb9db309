/*
 * Event object carrying one CollectDirBean in a public field; the constructor assigns it as given,
 * with no null check.
 */
package com.torrilor.bbscomponent.bean.event;

import com.torrilor.bbscomponent.bean.CollectDirBean;

public class CollectFolderEvent {

    public CollectDirBean mCollectDirBean;

    public CollectFolderEvent(CollectDirBean bean){
        this.mCollectDirBean = bean;
    }
}
