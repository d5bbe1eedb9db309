/*
 * Turns a choice in the save dialog into a download by passing the long-click listener's adapter,
 * context and path to PPTPagerAdapter.saveRemoteImage, then reports the dialog click to the
 * analytics trackers.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class SaveDialogClickListener implements  DialogInterface.OnClickListener {

    public final PhotoLongClickListener longClickListener;


    public SaveDialogClickListener(PhotoLongClickListener listener){
        longClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Index 0 is the only item the dialog offers. The Activity cast holds because
        // PhotoLongClickListener creates this listener only after checking that context is an
        // Activity.
        if (which == 0) {

            // 保存
            PPTPagerAdapter.saveRemoteImage(longClickListener.photoPagerAdapter, (Activity) longClickListener.context, longClickListener.photoPath);


        }
        ASMProbeHelp.getInstance().trackDialog(dialog,which,false);
        try{
            // Any Throwable from this second tracker, including a class absent at runtime, is
            // swallowed so it cannot break the dialog click.
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog,which,false);
        }catch (Throwable e){}
    }
}
