/*
 * Response wrapper for a list of Blink posts, with status code, messages, session fields, an Ext
 * block and a timestamp. getData filters the stored list before returning it, so only posts whose
 * canHandle is true reach callers.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class BlinkListResponseResult implements Serializable {
    private final static long serialVersionUID = 1L;
    public int code;
    public String msg;
    public String message;
    private Ext ext;
    private List<BlinkBean> data;

    public String sessionId;
    public String sessionExpired;
    /**
     * Named result codes defined for this response; nothing in this class compares code against
     * them.
     */
    public static final int CODE_SUCCESS = 2000;
    public static final int CODE_V2_SUCCESS = 200;
    public static final int CODE_BLOG_DELETE = 404;

    public String desc;
    /**
     * 时间戳
     */
    public long time;

    /**
     * 过滤掉无法处理的type的blink数据
     */
    private List<BlinkBean> filterData(List<BlinkBean> list) {
        // A null list is returned as null and an empty list as itself, with no filtering.
        if (list != null && list.size() > 0) {
            Iterator<BlinkBean> iterator = list.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    // Removing through the iterator is what allows deleting while looping; calling
                    // list.remove inside this loop would throw ConcurrentModificationException.
                    if (!iterator.next().canHandle()) {
                        iterator.remove();
                    }
                }
            }
        }
        return list;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionExpired() {
        return sessionExpired;
    }

    public void setSessionExpired(String sessionExpired) {
        this.sessionExpired = sessionExpired;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Filters the stored list in place, so the data field itself shrinks and later calls find
     * nothing more to remove. A list that cannot be modified makes iterator.remove throw.
     */
    public List<BlinkBean> getData() {
        return filterData(data);
    }

    public void setData(List<BlinkBean> data) {
        this.data = data;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    /**
     * Extra response flags: whether to clear and whether to show descriptions.
     */
    public static class Ext implements Serializable {
        private boolean clear;
        private boolean show_description;

        public boolean isShow_description() {
            return show_description;
        }

        public void setShow_description(boolean show_description) {
            this.show_description = show_description;
        }

        public boolean isClear() {
            return clear;
        }

        public void setClear(boolean clear) {
            this.clear = clear;
        }
    }
}
