package com.cyledor.fanren.chs.mi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
