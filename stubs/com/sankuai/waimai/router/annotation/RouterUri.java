// Stand-in for WMRouter (com.sankuai.waimai.router): marks a page with the URI paths that open it and the interceptors
// that run first. WMRouter's annotation processor turns these into the generated UriAnnotationInit classes.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RouterUri {

    String[] path();

    Class<?>[] interceptors() default {};
}
