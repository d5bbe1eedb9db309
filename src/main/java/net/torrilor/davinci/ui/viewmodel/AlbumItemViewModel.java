/*
 * View model for one album row in a list. It gives a fixed icon size in pixels, the combined photo
 * and video count, and a click listener that posts the album on a shared bus channel.
 */
package net.torrilor.davinci.ui.viewmodel;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.mvvm_java.viewmodel.BaseAdapterViewModel;

import unnamed.Album;
import unnamed.AppHolder;
import unnamed.BusLiveDataRegistry;
import unnamed.DensityUtils;

public class AlbumItemViewModel extends BaseAdapterViewModel<Album> {

    public AlbumItemViewModel(int position, Album data) {
        super(position, data);
    }

    public int getIconSize() {
        return DensityUtils.dp2px(AppHolder.application, 40.0F);
    }

    /**
     * Null lists add nothing, so an album with 3 photos and null videos gives 3.
     */
    public int getPhotoCount() {
        int count = 0;
        if (data.photos != null) {
            count += data.photos.size();
        }
        if (data.videos != null) {
            count += data.videos.size();
        }
        return count;
    }

    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the bound album on the "album_select" channel, so any observer of that
                // channel receives the selection.
                BusLiveDataRegistry.getInstance()
                          .getTypedLiveData("album_select", Album.class)
                          .setValue(data);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        };
    }
}
