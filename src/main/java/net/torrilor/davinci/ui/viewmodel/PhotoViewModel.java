package net.torrilor.davinci.ui.viewmodel;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.Album;

public class PhotoViewModel extends BaseViewModel {

    /**
     * The albums found on the device; the first one is shown when they arrive.
     */
    public final MutableLiveData<ArrayList<Album>> albums = new MutableLiveData<>();

    /**
     * 1 shows photos, 2 videos; 0 until the screen picks one.
     */
    public int mediaType;

    /**
     * The strip of selected items at the bottom, shown while something is selected.
     */
    public final MutableLiveData<Integer> previewVisibility = new MutableLiveData<>(View.GONE);

    /**
     * The storage permission hint, shown until loading starts.
     */
    public final MutableLiveData<Integer> permissionTipVisibility = new MutableLiveData<>(View.VISIBLE);
}
