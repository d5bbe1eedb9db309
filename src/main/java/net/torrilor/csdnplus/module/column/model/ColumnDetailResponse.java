/*
 * Serializable holder for a column detail result: a list of entries, top and trial counts with
 * their upper limits, and a flag for showing a trial button. It holds only plain getters and
 * setters, with no checks. Unset ints stay 0, the list stays null and the flag stays false.
 */
package net.torrilor.csdnplus.module.column.model;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;

public class ColumnDetailResponse implements Serializable {

    /**
     * getList returns this same reference, so changes a caller makes to it show up here.
     */
    private List<CreationListEntity> list;
    private int topCount;
    private int topUpperLimit;
    /**
     * The count uses the "trail" spelling and its limit uses "trial"; the accessors keep the same
     * names.
     */
    private int trailCount;
    private int trialUpperLimit;
    private boolean showTrialButton;

    public List<CreationListEntity> getList() {
        return list;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getTopUpperLimit() {
        return topUpperLimit;
    }

    public int getTrailCount() {
        return trailCount;
    }

    public int getTrialUpperLimit() {
        return trialUpperLimit;
    }

    public boolean isShowTrialButton() {
        return showTrialButton;
    }

    public void setList(List<CreationListEntity> list) {
        this.list = list;
    }

    public void setShowTrialButton(boolean showTrialButton) {
        this.showTrialButton = showTrialButton;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setTopUpperLimit(int topUpperLimit) {
        this.topUpperLimit = topUpperLimit;
    }

    public void setTrailCount(int trailCount) {
        this.trailCount = trailCount;
    }

    public void setTrialUpperLimit(int trialUpperLimit) {
        this.trialUpperLimit = trialUpperLimit;
    }
}
