/*
 * One page of claw bot list rows, with total count, page number and page size.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import java.util.List;

public class ClawBotListPageVO {
    public List<ClawBotListItemVO> records;
    public int total;
    public int pageNo;
    public int pageSize;
}
