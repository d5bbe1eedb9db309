/*
 * Passes one optional "detail" string between activities in an intent Bundle: getBundle packs it,
 * getDetail reads it back or returns null.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.os.Bundle;

public class UMParamUtils {
    public static String getDetail(Activity activity){
        String detail = null;
        Bundle bundle = activity.getIntent().getExtras();
        if(bundle != null){
            detail = bundle.getString("detail");
        }
        return detail;
    }

    public static Bundle getBundle(String detail) {
        Bundle bundle = new Bundle();
        // A null detail yields an empty bundle, which getDetail reads back as null.
        if(detail != null) {
            bundle.putString("detail",detail);
        }
        return bundle;
    }
}
