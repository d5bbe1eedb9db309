/*
 * Binds one album item. The root LinearLayout takes the click listener, a round image view shows
 * the album cover, one text view shows the album name and another a formatted photo count.
 * executeBindings reads icon size, photo count, click listener and album from the model, then
 * derives the cover string and the count text before assigning all four views. Bits 0x1 (model)
 * and 0x2 (invalidate) are set from outside. Bits 0x8 and 0x4 are set only in the local flag copy
 * during a pass, to record whether the cover uri was present.
 */
package net.torrilor.davinci.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.davinci.R;

import unnamed.Album;
import unnamed.BR;
import unnamed.ImageBindingAdapter;

public class DavinciItemAlbumBindingImpl extends DavinciItemAlbumBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view used is a bound view reached through its binding slot. None is
        // looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final net.torrilor.roundview.RoundImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public DavinciItemAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the image at 1, the name at 2 and the count at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DavinciItemAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (net.torrilor.roundview.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first pass. With no model this shows an empty name, a count formatted with 0
        // and an empty image source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces a pending 0x1, and both bits lead to the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable handled. Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((net.torrilor.davinci.ui.viewmodel.AlbumItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.davinci.ui.viewmodel.AlbumItemViewModel Viewmodel) {
        // Stores the model before flagging it, so the next pass reads the new value.
        this.viewModel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so updates made during the pass are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.davinci.ui.viewmodel.AlbumItemViewModel viewModel = this.viewModel;
        java.lang.String countTextViewDavinciImageCountPhotoCountViewModelTitle = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        // These defaults are used when the model is null. The count text is still built, so a null
        // model gives the davinci_image_count string formatted with 0.
        int viewModelIconSize = 0;
        int viewModelPhotoCount = 0;
        Album viewModelAlbum = null;
        android.net.Uri viewModelAlbumCoverUri = null;
        java.lang.String uriString = null;
        java.lang.String viewModelAlbumName = null;
        java.lang.String stringValueUriString = null;
        boolean viewModelAlbumCoverUriNotNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // The album comes from the model's data field. When the model is null, the
                // listener, album and sizes keep their defaults.
                if (viewModel != null) {
                    // read viewModel.getIconSize()
                    viewModelIconSize = viewModel.getIconSize();
                    // read viewModel.getPhotoCount()
                    viewModelPhotoCount = viewModel.getPhotoCount();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.album
                    viewModelAlbum = viewModel.data;
                }
                // read countTextView.getResources().getString(R.string.davinci_image_count, viewModel.getPhotoCount())
                countTextViewDavinciImageCountPhotoCountViewModelTitle = mboundView3.getResources().getString(R.string.davinci_image_count, viewModelPhotoCount);


                // A null album leaves both the name and the cover uri null. The name view is then
                // cleared, and the image loader receives an empty string.
                if (viewModelAlbum != null) {
                    // read viewModel.album.name
                    viewModelAlbumName = viewModelAlbum.name;
                    // read viewModel.album.coverUri
                    viewModelAlbumCoverUri = viewModelAlbum.coverUri;
                }


                // read viewModel.album.coverUri != null
                viewModelAlbumCoverUriNotNull = (viewModelAlbumCoverUri) != (null);
                // Records the branch in the local copy only: 0x8 when a cover uri exists, 0x4 when
                // it does not. mDirtyFlags is not touched.
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelAlbumCoverUriNotNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // toString is called only on the present-uri branch, so a null uri is never
            // dereferenced.
            if((dirtyFlags & 0x8L) != 0 && viewModelAlbumCoverUri != null) {

                    // read viewModel.album.coverUri.toString()
                    uriString = viewModelAlbumCoverUri.toString();
            }
        }
        // On the 0x4 branch this string stays null. It is not passed on, because the conditional
        // below then picks the empty string.
        if ((dirtyFlags & 0x8L) != 0) {

            stringValueUriString = uriString;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model sets a null listener, which removes click handling from the row.
            this.mboundView0.setOnClickListener(viewModelOnClick);
            // With a cover uri the loader gets its string form. Without one it gets "", and the
            // icon size is passed either way (0 when there is no model).
            ImageBindingAdapter.loadImage(this.mboundView1, viewModelIconSize, viewModelAlbumCoverUriNotNull ? stringValueUriString : "");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAlbumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, countTextViewDavinciImageCountPhotoCountViewModelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.album.coverUri != null ? ... : ""
        flag 3 (0x8L): viewModel.album.coverUri != null ? viewModel.album.coverUri.toString() : ...
    flag mapping end*/
}
