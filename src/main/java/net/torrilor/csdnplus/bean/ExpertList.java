/*
 * Describes one expert with profile text and counters. Equality and hashing use id alone, so
 * entries that share an id count as duplicates in sets and in list lookups such as contains.
 */
package net.torrilor.csdnplus.bean;

public class ExpertList {
	public int id;
    public String nickname;
    public String username;
    public String content;
    public int channelId;
    public String channel;
    
	public int commentCount = 0;
	public int originalCount = 0;
	public int repostCount = 0;
	public int translatedCount = 0;
	public int viewCount;
	public int fansCount = 0;
	public String realname;
	/**
	 * focus starts false, like the counters here that start at 0.
	 */
	public boolean focus = false;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: id 7 gives 31 * 1 + 7 = 38.
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExpertList other = (ExpertList) obj;
		if (id != other.id)
			return false;
		return true;
	}

}
