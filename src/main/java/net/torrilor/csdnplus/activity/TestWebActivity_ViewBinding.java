/*
 * Binds TestWebActivity's webView field to the required CSDNWebView with id wv_content, found
 * under the given source view or the activity's decor view. unbind() nulls the field and drops the
 * target so the activity is not retained.
 */
package net.torrilor.csdnplus.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebView;

import unnamed.ViewFinder;

public class TestWebActivity_ViewBinding implements Unbinder {
    private TestWebActivity target;

    @UiThread
    public TestWebActivity_ViewBinding(TestWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestWebActivity_ViewBinding(TestWebActivity target, View source) {
        this.target = target;

        target.webView = ViewFinder.findRequiredView(source, R.id.wv_content, "field 'webView'", CSDNWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestWebActivity target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
