/*
 * Holds two int view-type constants and a marker annotation that is retained only in source.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewTypes {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeSource{}

    public final static int TYPE_A = 0x0000;
    public final static int TYPE_B = 0x0001;
}
