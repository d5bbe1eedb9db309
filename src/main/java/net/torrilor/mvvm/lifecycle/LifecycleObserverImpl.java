/*
 * Every callback of LifecycleObserverInterface gets an empty body here, so a subclass overrides
 * only the events it needs. The class is abstract, so it is used only by extending it.
 */
package net.torrilor.mvvm.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleObserverImpl implements LifecycleObserverInterface {

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public void onAny(LifecycleOwner owner) {

    }
}
