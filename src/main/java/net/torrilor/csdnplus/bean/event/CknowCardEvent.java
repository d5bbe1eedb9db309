/*
 * Carries two string identifiers for a card, and the only constructor needs both.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * AI 卡片，为了编辑器内部卡片
 */
public class CknowCardEvent {
    public String aiCardSid;
    public String aiCardQuestionId;

    public CknowCardEvent(String aiCardSid, String aiCardQuestionId) {
        this.aiCardSid = aiCardSid;
        this.aiCardQuestionId = aiCardQuestionId;
    }
}
