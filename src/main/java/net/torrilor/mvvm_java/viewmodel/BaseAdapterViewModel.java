package net.torrilor.mvvm_java.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel for one list row: the row's position in the list and the data it shows.
 */
public abstract class BaseAdapterViewModel<T> extends ViewModel {
    /**
     * The Position in list.
     */
    public int position;
    /**
     * The Data.
     */
    public T data;

    /**
     * Instantiates a new Base adapter view model.
     *
     * @param position the position
     * @param data     the data
     */
    public BaseAdapterViewModel(int position,
                                T data) {
        this.position = position;
        this.data = data;
    }
}
