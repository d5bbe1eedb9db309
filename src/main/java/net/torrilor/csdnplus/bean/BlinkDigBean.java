/*
 * Holds a dig flag and the attached DigTaskBean, following the sample JSON shape above.
 */
package net.torrilor.csdnplus.bean;

public class BlinkDigBean {

    /**
     * dig : true
     * task : {"praiseNum":"PART_BLINK_PRAISE_COMMENT_NUM","commentNum":"PART_POST_NEW_BLINK_NUM"}
     */

    private boolean dig;
    /**
     * Per the sample, task carries the praise and comment task keys as strings.
     */
    private DigTaskBean task;

    public boolean isDig() {
        return dig;
    }

    public void setDig(boolean dig) {
        this.dig = dig;
    }

    public DigTaskBean getTask() {
        return task;
    }

    public void setTask(DigTaskBean task) {
        this.task = task;
    }


}
