package net.torrilor.analysis.aliLog.bean;

import net.torrilor.analysis.bi.bean.LogData;

/**
 * A tracking log in the V2 format that AliLogAnalysis sends; it is built and uploaded like
 * LogData.
 */
public class AliLogV2 extends LogData {
}
