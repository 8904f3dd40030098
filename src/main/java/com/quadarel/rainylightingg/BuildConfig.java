package com.quadarel.rainylightingg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
