/*
 * Carries a download score change: the current score as a string, the points added, and an int
 * succ value.
 */
package net.torrilor.csdnplus.bean;

public class CChangeDownloadScoreResult {
	public String curr_score;
	public int add_score;
	public int succ;
}
