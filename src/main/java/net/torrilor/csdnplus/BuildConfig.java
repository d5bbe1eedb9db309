package net.torrilor.csdnplus;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
