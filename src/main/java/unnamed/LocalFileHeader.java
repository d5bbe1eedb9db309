package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.AbstractFileHeader;

public class LocalFileHeader extends AbstractFileHeader {
    public byte[] t;
    public long u;
    public boolean v;

    /**
     * Every instance starts with zip4j's local file header signature.
     */
    public LocalFileHeader() {
        setSignature(HeaderSignature.LOCAL_FILE_HEADER);
    }

    public byte[] N() {
        return t;
    }

    public long O() {
        return u;
    }

    public boolean P() {
        return v;
    }

    /**
     * Stores the array reference as given; no copy is made.
     */
    public void Q(byte[] t) {
        this.t = t;
    }

    public void R(long u) {
        this.u = u;
    }

    public void S(boolean v) {
        this.v = v;
    }
}
