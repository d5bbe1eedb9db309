/*
 * Holds the timing and result of one operation alongside zip4j's ZipHeader fields. startTime,
 * endTime, duration and status start at -1, and code starts at 0.
 */
package unnamed;

import net.lingala.zip4j.model.ZipHeader;

/**
 * 计时信息
 */
public class TimingRecord extends ZipHeader{
    /**
     * 开始
     */
    public long startTime = -1;
    /**
     * 结束
     */
    public long endTime = -1;
    /**
     * 耗时
     */
    public long duration = -1;

    /**
     * http的code
     */
    public int code;

    /**
     * 状态
     */
    public int status = -1;

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }

    public int getCode() {
        return code;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * duration is stored as given and is not computed from startTime and endTime.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
