// Stand-in for xUtils 2 (com.lidroid.xutils), view injection part: the resource of this id and type is set into the field by ViewUtils.inject.
package com.lidroid.xutils.view.annotation;

import com.lidroid.xutils.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {

    int id();

    ResType type();
}
