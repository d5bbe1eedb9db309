/*
 * A StringSource backed by a fixed plain string; asString and toString both return it unchanged,
 * null included.
 */
package unnamed;

/**
 * 字符串值，源是明文字符串
 */
public class TextValue implements StringSource {

    public String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public String toString() {
        return asString();
    }

}
