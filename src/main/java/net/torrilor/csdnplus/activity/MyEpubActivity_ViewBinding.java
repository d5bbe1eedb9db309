/*
 * Sets MyEpubActivity.strTitle from the epub_my_book string resource. Both the View and the
 * activity constructors funnel into the Context constructor, and unbind has nothing to release
 * because no views are held.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

public class MyEpubActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyEpubActivity_ViewBinding(MyEpubActivity target, Context context) {
        target.strTitle = context.getResources().getString(R.string.epub_my_book);
    }

    @Deprecated
    @UiThread
    public MyEpubActivity_ViewBinding(MyEpubActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public MyEpubActivity_ViewBinding(MyEpubActivity target) {
        this(target, target);
    }


    @CallSuper
    @Override
    public void unbind() {

    }
}
