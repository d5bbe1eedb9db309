/*
 * Static holder for a log folder path and a record flag, with a private constructor.
 */
package net.torrilor.csdnplus.utils;

public class RecordLogInfo {
	private static final String rLogPath = "/CSDN_Plus/logs/";
	private static final boolean isRec = false;
	
	private RecordLogInfo(){
	};
	
	public static void rTagLi(String aType, String logInfo){
	}
}
