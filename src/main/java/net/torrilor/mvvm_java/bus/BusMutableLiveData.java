package net.torrilor.mvvm_java.bus;

import androidx.lifecycle.MutableLiveData;

public class BusMutableLiveData<T> extends MutableLiveData<T> {
}
