/*
 * Mirrors a response that pairs a status code and text with an array of message records, each
 * record nesting one Letter. Records hash and compare by id only, so in a hash-based set or map,
 * records with the same id collapse into one even when their other fields differ.
 */
package net.torrilor.csdnplus.bean;

public  class InformationList {

	public  Status status;
	public  Data[] data;

	public  static class Status {
		public  int code;
		public  String text;
	}

	public  static class Data {
		public  String id;
		public  String letter_id;
		public  String username;
		public  String to_username;
		public  String created_at;
		public  String updated_at;
		public  String is_delete;
		public  String is_read;
		public  String is_black;

		public  String to_nickname;
		/**
		 * Starts as an empty Letter rather than null, so its fields can be read without a null
		 * check unless something replaces it.
		 */
		public  Letter letter = new Letter();

		/**
		 * Starts false and takes no part in equals or hashCode, so toggling it does not move a
		 * record within a hash set.
		 */
		public boolean isSelect = false;

		public  String hash_data;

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
			Data other = (Data) obj;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			return true;
		}

		public  static class Letter {
			public  String id;
			public  String status;
			public  String from_user;
			public  String to_user;
			public  String message;
			public  String created_at;
			public  String updated_at;
			public  String is_read;
			public  String hash_data;
			public  String f_status;
			public  String e_status;
		}

	}
}
