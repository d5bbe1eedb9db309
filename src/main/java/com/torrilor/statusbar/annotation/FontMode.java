/*
 * Declares a source-only annotation for parameters and fields, holding two integer constants for a
 * light and a dark font mode.
 */
package com.torrilor.statusbar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface FontMode {

    int LIGHT = 1000;
    int DARK = 1001;
}
