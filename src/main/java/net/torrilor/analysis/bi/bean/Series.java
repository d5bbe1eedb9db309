/*
 * Each new Series gets a fresh random SeriesId, and pageKey starts as null.
 */
package net.torrilor.analysis.bi.bean;

import java.util.UUID;

/**
 * @desc 标识一次渠道统计数据数据来源
 */

public class Series {
    public String SeriesId = UUID.randomUUID().toString(); //从传递过来可以携带渠道统计数据来源信息，从渠道中来即为新的渠道统计数据来源，旧的即为原有的 seriesID不变
    public String pageKey;
}
