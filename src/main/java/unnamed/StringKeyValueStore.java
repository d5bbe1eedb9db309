/*
 * Contract for a string-to-string store with single and bulk writes, removal, clearing and a Map
 * view.
 */
package unnamed;

import java.util.Map;

public interface StringKeyValueStore {
	String get(String key);
	void put(String key, String value);
	void putAll(Map<String, String> map);
	void remove(String key);
	void clear();
	Map<String, String> asMap();
}
