package com.velvalia.firecontrol;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
