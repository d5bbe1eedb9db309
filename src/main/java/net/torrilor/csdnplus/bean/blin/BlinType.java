/*
 * Marks ints meant to hold Blin TYPE_ constants; SOURCE retention keeps it out of compiled
 * classes.
 */
package net.torrilor.csdnplus.bean.blin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface BlinType {
}
