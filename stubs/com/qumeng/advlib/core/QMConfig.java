// Stand-in for the Qumeng ad SDK (com.qumeng.advlib); obfuscated classes are named as the code calls them. The SDK settings.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    private final Context context;

    private QMConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        public QMConfig build(Context context) {
            return new QMConfig(context);
        }
    }
}
