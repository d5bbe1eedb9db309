/*
 * An empty-state view: a FrameLayout that inflates view_webview_empty into itself during
 * construction, using the context it keeps.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class CSDNWebEmptyView extends FrameLayout {
    public Context context;

    public CSDNWebEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CSDNWebEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors end here with null attrs or -1 defaults, so every construction
     * path inflates the layout once.
     */
    public CSDNWebEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_webview_empty, this);
    }
}
