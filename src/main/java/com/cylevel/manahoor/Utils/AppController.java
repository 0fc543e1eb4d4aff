package com.cylevel.manahoor.Utils;

import android.app.Application;

/**
 * The application class named in the manifest; getInstance returns the running one.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }
}
