package com.zalriren.tempo;

import android.app.Application;

/**
 * The application; get() gives its instance to code that has no Context of its own.
 */
public class Tempo extends Application {

    private static Tempo instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Tempo get() {
        return instance;
    }
}
