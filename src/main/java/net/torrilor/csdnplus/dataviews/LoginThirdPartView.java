/*
 * A container that inflates the third-party login layout into itself and keeps a source string set
 * by callers. Every constructor casts the context to Activity, so creating it with any other kind
 * of context throws ClassCastException.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class LoginThirdPartView extends LinearLayout {

    public Activity activity;

    public String source;

    public LoginThirdPartView(Context context) {
        super(context);
        activity = (Activity) context;
        inflateLayout();
    }

    public LoginThirdPartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        inflateLayout();
    }

    public LoginThirdPartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        inflateLayout();
    }

    public final void inflateLayout() {
        // Inflates with the stored activity and this view as root, so the layout's children become
        // children of this view.
        LayoutInflater.from(activity).inflate(R.layout.view_login_thirdpart_layout, this);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
