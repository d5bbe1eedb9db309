/*
 * Connects CategoryEpubActivity to its views. It fills llContainer and routes clicks on the back
 * icon, through a debounced listener, to onBackClick. unbind reverses both steps and works once
 * only.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class CategoryEpubActivity_ViewBinding implements Unbinder {
    private CategoryEpubActivity target;

    private View backView;

    @UiThread
    public CategoryEpubActivity_ViewBinding(CategoryEpubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryEpubActivity_ViewBinding(final CategoryEpubActivity target, View source) {
        this.target = target;

        View view;
        target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryEpubActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
