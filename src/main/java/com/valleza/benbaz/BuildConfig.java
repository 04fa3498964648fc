package com.valleza.benbaz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
