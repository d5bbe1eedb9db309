/*
 * Holds a single task id, which the only constructor requires, possibly null.
 */
package net.torrilor.csdnplus.bean.gw;

public class AddScoreRequest {
    public Integer taskId;

    public AddScoreRequest(Integer taskId) {
        this.taskId = taskId;
    }
}
