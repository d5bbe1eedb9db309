package net.torrilor.mvvm_java.bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * One channel of the event bus, named by key. An observer receives only the values set after it
 * subscribed: an event sent earlier is not replayed to a screen that opens later.
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {

    public final String key;

    /**
     * Number of values set so far.
     */
    public int version;

    public BusMutableLiveData(String key) {
        this.key = key;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int startVersion = version;
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (version > startVersion) {
                    observer.onChanged(t);
                }
            }
        });
    }
}
