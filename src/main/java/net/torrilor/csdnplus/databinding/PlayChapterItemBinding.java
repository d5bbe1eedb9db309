/*
 * Gives typed access to the three views of the play_chapter_item layout — an arrow container, a
 * section title and a nested RecyclerView — and provides static inflate and bind factories built
 * on that layout. It declares no bindable variables, so a binding of this type holds views only.
 */
package net.torrilor.csdnplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;

public abstract class PlayChapterItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout arrowLayout;
    @NonNull
    public final RecyclerView chapterRecycler;
    @NonNull
    public final TextView sectionTitle;


    /**
     * The views arrive already looked up; the fields are final, so they stay fixed for the life of
     * the binding.
     */
    public PlayChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout arrowLayout
        , RecyclerView chapterRecycler
        , TextView sectionTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowLayout = arrowLayout;
        this.chapterRecycler = chapterRecycler;
        this.sectionTitle = sectionTitle;
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    @NonNull
    public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root supplies only layout parameters and the inflated view is
        // not added to it.
        return ViewDataBinding.<PlayChapterItemBinding>inflateInternal(inflater, R.layout.play_chapter_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means the root view receives no layout parameters from a
        // container.
        return ViewDataBinding.<PlayChapterItemBinding>inflateInternal(inflater, R.layout.play_chapter_item, null, false, component);
    }

    public static PlayChapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which binding to build for an existing view, and the cast
        // assumes the view was inflated from play_chapter_item.
        return (PlayChapterItemBinding)bind(component, view, R.layout.play_chapter_item);
    }
}
