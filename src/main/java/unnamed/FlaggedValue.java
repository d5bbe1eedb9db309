/*
 * Mutable pair of a string and a boolean flag, both set in the constructor.
 */
package unnamed;

public class FlaggedValue {

    public String value;

    public boolean flag;

    public FlaggedValue(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
