/*
 * Provides a tab item whose content is a single ImageView inflated from view_tab_item_img. Each
 * constructor stores the context and then inflates, so imageView is ready as soon as construction
 * finishes.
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

public class TabItemImageView extends FrameLayout implements TabItemView {

    public ImageView imageView;

    public Context context;

    public TabItemImageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabItemImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabItemImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void setTabSelected(boolean select) {

    }

    public final void initView() {

        // Inflating with this as root attaches the layout as a child and returns this view itself,
        // so findViewById searches the newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_item_img, this);
        imageView = view.findViewById(R.id.img_tab);
    }
}
