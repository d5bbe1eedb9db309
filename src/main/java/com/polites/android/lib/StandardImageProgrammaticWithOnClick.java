package com.polites.android.lib;

import android.os.Bundle;
import android.view.View;

/**
 * The full-screen image viewer that closes on a tap on the image.
 */
public class StandardImageProgrammaticWithOnClick extends StandardImageProgrammatic {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
