// Stand-in for xUtils 2 (com.lidroid.xutils), view injection part: the kinds of resource that @ResInject fields in the code take.
package com.lidroid.xutils.view;

public enum ResType {
    Color,
    String
}
