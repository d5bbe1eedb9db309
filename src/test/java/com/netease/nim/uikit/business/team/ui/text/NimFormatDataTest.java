/*
 * Checks that the dealt end follows the dealt start and content: start 5 plus the 7 characters of
 * " 图网页链接 " gives 12.
 */
package com.netease.nim.uikit.business.team.ui.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NimFormatDataTest {

    @Test
    public void dealEndFollowsTheDealtContent() {
        NimFormatData data = new NimFormatData("http://a.b", 3, 13, NimLinkType.LINK_TYPE);
        assertEquals("http://a.b", data.getDealContent().toString());
        data.setDealContent(" 图网页链接 ");
        data.setDealStart(5);
        assertEquals(12, data.getDealEnd());
    }
}
