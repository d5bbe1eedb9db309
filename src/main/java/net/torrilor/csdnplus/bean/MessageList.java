/*
 * Holds one list of message items with a count number behind plain accessors. getResultList
 * returns the stored reference itself.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MessageList {
    private int countNum;
    private List<MessageItem> resultList;
    public int getCountNum() {
        return countNum;
    }
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
    public List<MessageItem> getResultList() {
        return resultList;
    }
    public void setResultList(List<MessageItem> resultList) {
        this.resultList = resultList;
    }

}
