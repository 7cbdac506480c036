package com.sytera.app;

import android.app.Application;

import cn.com.valritra.uc.AppContext;

import com.sytera.app.utils.GlobalConfig;
import com.sytera.app.utils.UserSession;

/**
 * The application class the manifest names. It sets up at start what the rest of the code reads:
 * the user-centre library's application context and the global config, which it then asks the
 * server to update.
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
        GlobalConfig.initialize();
        GlobalConfig.synchronize();
    }

    public boolean isRealname() {
        return UserSession.isRealnameVerified(this);
    }
}
