package com.lanvonia.dailyhours;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
