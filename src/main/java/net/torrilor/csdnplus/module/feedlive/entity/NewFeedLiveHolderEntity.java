/*
 * Describes one row of the live-feed list for NewFeedLiveAdapter. The type field selects the row
 * kind and so which other fields matter: a group title, a single liveData item, a pair of replay
 * items, or the open-button text and click listener. The adapter reads type both to pick the
 * holder class and to decide what to bind.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import android.view.View;

import java.io.Serializable;

public class NewFeedLiveHolderEntity implements Serializable {
    /**
     * Six consecutive view-type codes that the adapter returns as they are. The default type of 0
     * matches none of them, so a row whose type was never set is shown with an EmptyHolder.
     */
    public static final int TYPE_GROUP_TITLE = 42301;
    public static final int TYPE_LIVE_ONGOING = 42302;
    public static final int TYPE_LIVE_RESERVE = 42303;
    public static final int TYPE_LIVE_SIMPLE_RESERVE = 42304;
    public static final int TYPE_LIVE_REPLAY = 42305;
    public static final int TYPE_OPEN_BUTTON = 42306;
    private NewFeedLiveEntity liveData;
    private String groupTitle;
    private int type;
    /**
     * The adapter gives both replay entries of a row the same position, and it skips either one
     * that is null.
     */
    private NewFeedLiveEntity replayData1;
    private NewFeedLiveEntity replayData2;
    private View.OnClickListener onOpenClick;
    private String openString;
    private boolean showButton;


    public String getGroupTitle() {
        return groupTitle;
    }

    public NewFeedLiveEntity getLiveData() {
        return liveData;
    }

    public View.OnClickListener getOnOpenClick() {
        return onOpenClick;
    }

    public String getOpenString() {
        return openString;
    }

    public NewFeedLiveEntity getReplayData1() {
        return replayData1;
    }

    public NewFeedLiveEntity getReplayData2() {
        return replayData2;
    }

    public int getType() {
        return type;
    }

    public boolean isShowButton() {
        return false;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setLiveData(NewFeedLiveEntity liveData) {
        this.liveData = liveData;
    }

    public void setOnOpenClick(View.OnClickListener onOpenClick) {
        this.onOpenClick = onOpenClick;
    }

    public void setOpenString(String openString) {
        this.openString = openString;
    }

    public void setReplayData1(NewFeedLiveEntity replayData1) {
        this.replayData1 = replayData1;
    }

    public void setReplayData2(NewFeedLiveEntity replayData2) {
        this.replayData2 = replayData2;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public void setType(int type) {
        this.type = type;
    }
}
