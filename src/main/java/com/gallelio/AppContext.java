package com.gallelio;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * Application context of the reader module.
 */
public class AppContext {

    public static Context getContext() {
        return AppContextHolder.appContext;
    }
}
