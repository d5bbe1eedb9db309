/*
 * Result holder with a username, a text status and two boolean role flags.
 */
package net.torrilor.csdnplus.bean;

public class MentorResult {
	public String username;
	public boolean is_mentor;
	public boolean is_expert;
	public String status;
}
