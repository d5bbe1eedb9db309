/*
 * Mutable box for a single Object, empty by default. getItemAt ignores its index and always
 * returns null.
 */
package unnamed;

public class ValueHolder {
    public Object value;

    public ValueHolder() {
        this(null);
    }

    public Object getItemAt(int index) {
        return null;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
