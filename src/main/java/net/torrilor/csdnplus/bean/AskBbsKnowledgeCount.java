/*
 * Holds eight integer counters for questions, answers, topics, replies and two further counts.
 * They can be reached both as public fields and through matching getters and setters. Each counter
 * is a primitive int, so a fresh instance reads 0 for every count until it is set.
 */
package net.torrilor.csdnplus.bean;

/**
 * "topicsCount" : 0,
 * "replyCount" : 0,
 * "subCount" : 0,
 * "colCount" : 0
 */

public class AskBbsKnowledgeCount {

    /**
     * The block comment above documents only the last four counters; these first four have no
     * sample there.
     */
    public int questionsCount;
    public int answersCount;
    public int questionsShowableCount;
    public int answersShowableCount;
    public int topicsCount;
    public int replyCount;
    public int subCount;
    public int colCount;

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(int answersCount) {
        this.answersCount = answersCount;
    }

    public int getQuestionsShowableCount() {
        return questionsShowableCount;
    }

    public void setQuestionsShowableCount(int questionsShowableCount) {
        this.questionsShowableCount = questionsShowableCount;
    }

    public int getAnswersShowableCount() {
        return answersShowableCount;
    }

    public void setAnswersShowableCount(int answersShowableCount) {
        this.answersShowableCount = answersShowableCount;
    }

    public int getTopicsCount() {
        return topicsCount;
    }

    public void setTopicsCount(int topicsCount) {
        this.topicsCount = topicsCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    /**
     * Prints all eight counters in declaration order as name=value pairs inside square brackets.
     * For example, questionsCount 3 with the rest 0 starts as "AskBbsKnowledgeCount
     * [questionsCount=3, answersCount=0".
     */
    @Override
    public String toString() {
        return "AskBbsKnowledgeCount [questionsCount=" + questionsCount + ", answersCount=" + answersCount
                + ", questionsShowableCount=" + questionsShowableCount + ", answersShowableCount="
                + answersShowableCount + ", topicsCount=" + topicsCount + ", replyCount=" + replyCount + ", subCount="
                + subCount + ", colCount=" + colCount + "]";
    }
}
