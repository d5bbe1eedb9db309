/*
 * Event payload with a read count, a total count and a flag for whether the content was already
 * read as a trial.
 */
package com.gallelio.model.event;

//内嵌电子书阅读次数
public class EpubReadNumEvent {

    public int readCount;
    public int allCount;
    public boolean isAttemptRead; //是否是已试读内容

    public EpubReadNumEvent(int readCount, int allCount,boolean isAttemptRead) {
        this.readCount = readCount;
        this.allCount = allCount;
        this.isAttemptRead = isAttemptRead;
    }
}
