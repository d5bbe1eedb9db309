/*
 * Defers a one-time lazyLoad until the fragment's view exists and the fragment has been marked
 * visible to the user, whichever of the two happens last.
 */
package net.torrilor.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

public abstract class LazyBindingViewModelFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingViewModelFragment<DB, VM> {

    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean dataLoaded = false;

    /**
     * E.g. setUserVisibleHint(true) before the view exists does nothing, and the later
     * onViewCreated then loads; nothing here resets dataLoaded, so later calls never reload.
     */
    public final void loadIfReady() {
        if (viewCreated && userVisible && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint only blocks a load that has not yet happened.
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    public abstract void lazyLoad();
}
