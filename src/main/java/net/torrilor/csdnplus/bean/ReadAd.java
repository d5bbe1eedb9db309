/*
 * Describes one ad entry whose fields all start non-null. Hashing and equality rest on id and
 * closeDate together.
 */
package net.torrilor.csdnplus.bean;

public class ReadAd {
	public int id = 0;
	public String title = "";
	public String imgUrl = "";
	public String shareUrl = "";
	public String desc = "";
	public int inUse = 0;
	public String type = "";
	public String closeDate = "";
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((closeDate == null) ? 0 : closeDate.hashCode());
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
		ReadAd other = (ReadAd) obj;
		if (closeDate == null) {
			if (other.closeDate != null)
				return false;
		} else if (!closeDate.equals(other.closeDate))
			return false;
		if (id != other.id)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "ReadAd [id=" + id + ", title=" + title + ", imgUrl=" + imgUrl
				+ ", shareUrl=" + shareUrl + ", desc=" + desc + ", inUse="
				+ inUse + ", type=" + type + ", closeDate=" + closeDate + "]";
	}
	
}
