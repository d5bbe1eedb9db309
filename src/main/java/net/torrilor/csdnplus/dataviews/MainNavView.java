/*
 * A LinearLayout subclass whose three constructors each keep the given context in a public field
 * and then call init(), whose body is empty, so it adds no views or behaviour of its own.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MainNavView extends LinearLayout {
    public Context context;
    
    public MainNavView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public MainNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public MainNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    public final void init(){

    }
}
