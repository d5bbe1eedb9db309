/*
 * Holds one formatted span of a text: its type, the original content with its start and end in the
 * source, and rebuilt content whose end follows a start set later. Text-type spans take the
 * original content as rebuilt content at construction; others get it from setDealContent, which
 * must precede setDealStart so dealEnd matches.
 */
package com.torrilor.bbscomponent.dataviews.bean;

import com.torrilor.bbscomponent.dataviews.type.CSDNLinkType;

public class CSDNFormatData {

    private CSDNLinkType type;           //格式化类型
    private CharSequence originContent; //原始格式内容
    private CharSequence dealContent;   //重新组装的内容
    private int originStart;            //原始内容起始位置
    private int originEnd;              //原始内容结尾位置
    private int dealStart;              //计算的内容起始位置
    private int dealEnd;                //计算的内容结尾位置

    public CSDNFormatData(CharSequence content, int start, int end, CSDNLinkType type) {
        this.originContent = content;
        this.originStart = start;
        this.originEnd = end;
        this.type = type;
        if (this.type == CSDNLinkType.TEXT_TYPE){
            setDealContent(this.originContent);
        }
    }

    public int getOriginStart() {
        return originStart;
    }

    public int getOriginEnd() {
        return originEnd;
    }

    public CharSequence getOriginContent() {
        return originContent;
    }

    public CSDNLinkType getType() {
        return type;
    }

    public CharSequence getDealContent() {
        // Falls back to the original content, then to "", so it never returns null.
        return dealContent == null ? originContent == null ? "" : originContent : dealContent;
    }

    public void setDealContent(CharSequence dealContent) {
        this.dealContent = dealContent;
    }

    public int getDealStart() {
        return dealStart;
    }

    public void setDealStart(int dealStart) {
        this.dealStart = dealStart;
        // Start 10 with content "abc" gives dealEnd 13; a later setDealContent does not update it.
        this.dealEnd = dealStart + getDealContent().length();
    }

    public int getDealEnd() {
        return dealEnd;
    }
}
