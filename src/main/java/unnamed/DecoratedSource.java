/*
 * Holds a source string, an integer base position and a list of decorations. The getter and setter
 * copy the list, so a list passed in or handed out does not change the stored one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DecoratedSource {
    public int basePos;

    public List< Object> decorations;
    public String sourceCode;

    public DecoratedSource() {
        // Defaults to position 0 and an empty source string.
        this(0, "");
    }

    public int getBasePos() {
        return this.basePos;
    }

    public List<Object> getDecorations() {
        return new ArrayList(this.decorations);
    }

    public String getSourceCode() {
        return this.sourceCode;
    }

    public void setBasePos(int basePos) {
        this.basePos = basePos;
    }

    public void setDecorations(List<Object> decorations) {
        // Null is stored as a new empty list, so getDecorations can copy the list without a null
        // check.
        if (decorations == null) {
            this.decorations = new ArrayList();
            return;
        }
        this.decorations = new ArrayList(decorations);
    }

    public void setSourceCode(String sourceCode) {
        // Both this setter and the two-argument constructor reject null, so the source string
        // starts non-null.
        if (sourceCode == null) {
            throw new NullPointerException("argument 'sourceCode' cannot be null");
        }
        this.sourceCode = sourceCode;
    }

    public DecoratedSource(int basePos, String sourceCode) {
        if (sourceCode == null) {
            throw new NullPointerException("argument 'sourceCode' cannot be null");
        }
        this.basePos = basePos;
        this.sourceCode = sourceCode;
        this.decorations = new ArrayList();
    }
}
