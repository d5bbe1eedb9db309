/*
 * Returns null for every font family, from both the typeface lookup and the family lookup.
 */
package unnamed;

import android.graphics.Typeface;

public class FontProvider {
    public Typeface getTypeface(String fontFamily) {
        return null;
    }

    public String getFontFamily(String fontFamily) {
        return null;
    }
}
