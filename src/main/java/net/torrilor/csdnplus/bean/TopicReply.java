/*
 * Holds one reply in a topic thread as public fields. Equality and hashing use post_id alone, so
 * two replies with the same post_id count as duplicates in sets and maps, whatever their other
 * fields hold.
 */
package net.torrilor.csdnplus.bean;

public class TopicReply {

	public int user_id;
	public int digg;
	public int bury;
	public int point;
	public int floor;
	public int post_id;
	public boolean isDigged;
	public boolean isBuryed;
	public String username;
	public String nickname;
	public String body;
	public String created_at;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is 31 + post_id (for example, post_id 7 gives 38). This stays consistent with
		// equals, which also compares only post_id.
		result = prime * result + post_id;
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
		TopicReply other = (TopicReply) obj;
		if (post_id != other.post_id)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "TopicReply [user_id=" + user_id + ", digg=" + digg + ", bury="
				+ bury + ", point=" + point + ", floor=" + floor
				+ ", post_id=" + post_id + ", isDigged=" + isDigged
				+ ", isBuryed=" + isBuryed + ", username=" + username
				+ ", nickname=" + nickname + ", body=" + body + ", created_at="
				+ created_at + "]";
	}

}
