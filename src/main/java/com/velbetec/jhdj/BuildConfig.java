package com.velbetec.jhdj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
