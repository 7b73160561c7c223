package com.brivito.micalendario;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
