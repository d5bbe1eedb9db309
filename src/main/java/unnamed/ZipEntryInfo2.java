/*
 * Holds a short code and a name; showMessage stores the name and setRetryCount stores the code,
 * and the getters return them.
 */
package unnamed;

public class ZipEntryInfo2 extends BaseEntry implements ValueCallback2 {
    public short code;
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void showMessage(String str) {
        this.name = str;
    }

    @Override
    public short getCode() {
        return code;
    }

    @Override
    public void setRetryCount(short s) {
        this.code = s;
    }
}
