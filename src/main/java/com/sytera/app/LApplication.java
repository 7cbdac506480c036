package com.sytera.app;

import android.app.Application;

import cn.com.valritra.uc.AppContext;

/**
 * The application class the manifest names. It sets up at start what the rest of the code reads:
 * the user-centre library's application context.
 */
public class LApplication extends Application {

    private static LApplication application;

    public static LApplication getLApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppContext.initialize(this);
    }
}
