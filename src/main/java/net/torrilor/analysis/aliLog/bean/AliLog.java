package net.torrilor.analysis.aliLog.bean;

import net.torrilor.analysis.bi.bean.OldLogData;

/**
 * A tracking log in the V1 format that AliLogAnalysis sends; it is built and uploaded like
 * OldLogData.
 */
public class AliLog extends OldLogData {
}
