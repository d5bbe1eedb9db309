package com.torrilor.bbscomponent.dataviews.feed;

import java.lang.reflect.Type;

/**
 * The community module's name for unnamed.ParameterizedTypeImpl (a generic type built at run
 * time, e.g. ResponseListResult&lt;T&gt; for Gson).
 */
public class ParameterizedTypeImpl extends unnamed.ParameterizedTypeImpl {

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        super(rawType, typeArguments);
    }
}
