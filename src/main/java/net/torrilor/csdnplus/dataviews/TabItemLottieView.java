/*
 * Supplies a tab item view built from the view_tab_item_img layout, exposing its ImageView for
 * callers to fill. All three constructors save the context before inflating, because initView
 * reads it.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.TabItemView;

public class TabItemLottieView extends FrameLayout implements TabItemView {

    public ImageView imageView;

    public Context context;

    public TabItemLottieView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabItemLottieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabItemLottieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void setTabSelected(boolean select) {
    }

    public final void initView() {
        // Passing this as the root adds the inflated layout to this FrameLayout and hands back
        // this same view, so the lookup finds img_tab among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_item_img, this);
        imageView = view.findViewById(R.id.img_tab);
    }
}
