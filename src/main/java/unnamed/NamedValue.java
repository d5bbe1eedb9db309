/*
 * Mutable wrapper holding a single string value set at construction.
 */
package unnamed;

public class NamedValue {
    	public String value;

    	public NamedValue(String value) {
    		this.value = value;
		}
	}
