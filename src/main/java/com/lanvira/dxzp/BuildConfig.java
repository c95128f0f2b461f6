package com.lanvira.dxzp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
