package net.torrilor.davinci.ui.viewmodel;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.BusLiveDataRegistry;
import unnamed.Media;
import unnamed.MediaEvents;

/**
 * One page of the preview: a tap on the picture is posted as a preview click, a long press as a
 * preview long click carrying the page's media.
 */
public class PreviewFragmentViewModel extends BaseViewModel {

    public Media media;

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusLiveDataRegistry.getInstance().getLiveData(MediaEvents.PreviewEvents.PREVIEW_CLICK).setValue(null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        };
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusLiveDataRegistry.getInstance().getTypedLiveData(MediaEvents.PreviewEvents.PREVIEW_LONG_CLICK, Media.class).setValue(media);
                return true;
            }
        };
    }
}
