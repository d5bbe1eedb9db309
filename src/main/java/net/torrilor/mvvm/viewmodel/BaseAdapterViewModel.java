/*
 * Holds one list item and its position, both set by the constructor into public fields.
 */
package net.torrilor.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class BaseAdapterViewModel<T> extends ViewModel {

    public int position;

    public T data;


    public BaseAdapterViewModel(int position, T data) {
        this.position = position;
        this.data = data;
    }
}
