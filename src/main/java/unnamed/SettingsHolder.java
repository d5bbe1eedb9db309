/*
 * Plain mutable bean grouping a label, an integer code, an enabled flag and an int array, each
 * exposed through a getter and setter. The array is stored and returned by reference, so callers
 * share the same instance.
 */
package unnamed;

public final class SettingsHolder {
    public String label;
    public int code;
    public boolean enabled;
    public int[] values;

    public String getLabel() {
        return label;
    }

    public int[] getValues() {
        return values;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
