/*
 * Holds one skill's id, name and level behind accessors, and offers static helpers that join
 * strings into a single comma-separated value with no trailing comma.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class GetSkill {
	private String skillid;
	private String skillname;
	private String skilllevel;
	public String getSkillid() {
		return skillid;
	}
	public void setSkillid(String skillid) {
		this.skillid = skillid;
	}
	public String getSkillname() {
		return skillname;
	}
	public void setSkillname(String skillname) {
		this.skillname = skillname;
	}
	public String getSkilllevel() {
		return skilllevel;
	}
	public void setSkilllevel(String skilllevel) {
		this.skilllevel = skilllevel;
	}
	/**
	 * Appends each skillname followed by a comma, then drops the last comma. For names "Java" and
	 * "C" the buffer is "Java,C," with length 7, and substring(0, 6) gives "Java,C". An empty
	 * array returns an empty string.
	 */
	public static String getPinTags(GetSkill[] mGetSkillarr) {
		StringBuffer tags = new StringBuffer();
		for (int i = 0; i < mGetSkillarr.length; i++) {
			tags.append(mGetSkillarr[i].skillname).append(",");
		}
		String tag = "";
		// The length check keeps substring from running on an empty buffer. A lone comma from a
		// single empty name also falls through and returns an empty string.
		if (tags.length() > 1) {
			tag = tags.toString().trim()
					.substring(0, tags.length() - 1);
		}

		return tag;
	}
	/**
	 * Same joining as getPinTags, but over a list of id strings; for ids "3" and "9" it returns
	 * "3,9".
	 */
	public static String getDelidsOfTags(List<String> delids) {
		StringBuffer tags = new StringBuffer();
		for (int i = 0; i < delids.size(); i++) {
			tags.append(delids.get(i)).append(",");
		}
		String tag = "";
		if (tags.length() > 1) {
			tag = tags.toString().trim()
					.substring(0, tags.length() - 1);
		}

		return tag;
	}
}
