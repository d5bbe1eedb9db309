/*
 * Describes a forum section with its ids, names, parent link, counters and flags. Equality and
 * hashing use urlname alone. Two sections with the same urlname but different ids therefore count
 * as one in a HashSet or HashMap, and two sections whose urlname is null are also equal.
 */
package net.torrilor.csdnplus.bean;

public class BbsSection {

	/**
	 * Neither _id nor id takes part in equals or hashCode.
	 */
	public int _id;
	public int id;

	public String name;
	public int parent_id;
	public String short_name;
	public String urlname;
	public String description;
	public int point_to_forum_id;
	public String updated_at;
	public int creator_id;
	public boolean is_mobile;
	public boolean is_deleted;
	public String created_at;

	public String parent_name;

	public int open_topics_count;
	public int close_topics_count;
	public boolean is_tech;
	public int recommend_topics_count;
	/**
	 * is_fav starts false until a parser or caller sets it.
	 */
	public boolean is_fav = false;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: a null urlname gives 31 * 1 + 0 = 31, the same hash that every section without
		// a urlname gets.
		result = prime * result + ((urlname == null) ? 0 : urlname.hashCode());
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
		BbsSection other = (BbsSection) obj;
		if (urlname == null) {
			if (other.urlname != null)
				return false;
		} else if (!urlname.equals(other.urlname))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "BbsSection [_id=" + _id + ", id=" + id + ", name=" + name
				+ ", urlname=" + urlname + ", parent_name=" + parent_name + "]";
	}

}
