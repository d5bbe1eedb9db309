/*
 * Holds one answer's text as a serializable bean; answer stays null until set.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity;

import java.io.Serializable;

/**
 * 问题的回答
 */
public class LiveAnswerEntity implements Serializable {

    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
