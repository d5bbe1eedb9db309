// Stand-in for xUtils 2 (com.lidroid.xutils), view injection part: an item click on the AdapterViews of these ids calls the method (parent, view, position, id), bound by ViewUtils.inject.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {

    int[] value();
}
