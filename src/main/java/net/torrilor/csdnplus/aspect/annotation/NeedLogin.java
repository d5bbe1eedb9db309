/*
 * Defines a marker for methods, kept at run time and carrying no values, so reflection can check
 * whether a method has it.
 */
package net.torrilor.csdnplus.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedLogin {
}
