// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: the scroll view JS apps use.
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.ScrollView;

public class ReactScrollView extends ScrollView {

    public ReactScrollView(Context context) {
        super(context);
    }
}
