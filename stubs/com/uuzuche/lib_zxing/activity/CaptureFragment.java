// Stand-in for ZXingLibrary (com.uuzuche.lib_zxing): the camera scanning fragment. The camera preview and its decode loop are not brought
// in, so no handler runs (getHandler gives none) and nothing is decoded.
package com.uuzuche.lib_zxing.activity;

import android.os.Handler;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }
}
