/*
 * Describes one item. Equality and hashing use only id, so two items with the same id are equal
 * even when other fields differ. Two items whose id is null are also equal.
 */
package net.torrilor.csdnplus.bean;

public class GeekDetail {

	public String id;
	public String user_name = "";
	public String nick_name = "";
	public String source_name = "";
	/**
	 * Every field here except id and body has a default, so only those two start as null.
	 */
	public String created_at = "1970-01-01 08:00:00";
	public String body;

	public int is_fav = 0;
	public int ding_cai = 0;

	/**
	 * geek_id, catch_id and is_caught start as the string "0" rather than null.
	 */
	public String geek_id = "0";
	public String catch_id = "0";
	public int views = 0;

	public int downs = 0;
	public int ups = 0;
	public int comments = 0;

	public String url = "";
	public String sub_source_name = "";
	public String is_caught = "0";
	public String desc = "";
	public String pic = "";
	public String title = "";
	public String type = "";
	public String m_id = "";

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		GeekDetail other = (GeekDetail) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
