/*
 * Int constants naming two screen modes, plus a source-only annotation.
 */
package net.torrilor.csdnplus.module.seelater.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Screen {

    /**
     * Kept only in source, absent from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface screenType{}

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FULL = 1;
}
