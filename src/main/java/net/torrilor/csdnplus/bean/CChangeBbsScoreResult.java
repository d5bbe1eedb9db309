/*
 * Holds score changes as an array of Data entries, each with a username, delta, score and type,
 * alongside private err and msg fields.
 */
package net.torrilor.csdnplus.bean;

public class CChangeBbsScoreResult {
	public Data[] result;
	private int err;
	private String msg;

	public static class Data {
		public String username;
		public int delta;
		public int score;
		public int type;

	}
}
