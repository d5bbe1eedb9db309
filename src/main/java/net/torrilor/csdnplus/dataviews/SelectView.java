/*
 * A two-state toggle view made of a back image plus open and close icons. When expanded it shows
 * the open icon and marks the back image selected; when collapsed it shows the close icon. The
 * selected field holds the state and backs isSelected(), so the view reports the toggle rather
 * than the View's own selected flag. init() always starts collapsed. A size from setBtSize is
 * applied to both icons only in a runnable posted during init().
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

public class SelectView extends RelativeLayout {

    public boolean selected = false;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    public Context context;
    public float btSize;

    public SelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        LayoutInflater.from(context).inflate(R.layout.view_select, this);
        ButterKnife.bind(this);
        // btSize is still 0 during construction. setBtSize must run before this posted runnable
        // executes to have any effect, because later calls are never reapplied.
        ivClose.post(this::updateButtonSize);
        collapse();
    }

    private void updateButtonSize(){
        // A size of 0 or below leaves the sizes from XML untouched. Otherwise the int cast
        // truncates, so 48.7 becomes 48 px for both width and height.
        if (btSize > 0) {
            ViewGroup.LayoutParams closeParams = ivClose.getLayoutParams();
            closeParams.width = (int) btSize;
            closeParams.height = (int) btSize;
            ivClose.setLayoutParams(closeParams);
            ViewGroup.LayoutParams openParams = ivOpen.getLayoutParams();
            openParams.width = (int) btSize;
            openParams.height = (int) btSize;
            ivOpen.setLayoutParams(openParams);
        }
    }

    public void collapse() {
        ivBack.setSelected(false);
        ivOpen.setVisibility(GONE);
        ivClose.setVisibility(VISIBLE);
        selected = false;
    }

    public void expand() {
        ivBack.setSelected(true);
        ivOpen.setVisibility(VISIBLE);
        ivClose.setVisibility(GONE);
        selected = true;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setBtSize(float btSize) {
        this.btSize = btSize;
    }

    // The screens switch this view by these names too: each on-name calls expand(), each
    // off-name collapse().

    public void select() {
        expand();
    }

    public void check() {
        expand();
    }

    public void switchOn() {
        expand();
    }

    public void unselect() {
        collapse();
    }

    public void deselect() {
        collapse();
    }

    public void uncheck() {
        collapse();
    }

    public void switchOff() {
        collapse();
    }
}
