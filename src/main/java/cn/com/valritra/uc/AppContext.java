/*
 * Holds one process-wide Application reference. initialize must be called before getApplication,
 * which returns null until then.
 */
package cn.com.valritra.uc;

import android.app.Application;

/**
 * 运行时取得全局唯一的Application.
 */
public class AppContext
{
    private static Application application;

    public static void initialize(Application application)
    {
        AppContext.application = application;
    }

    public static Application getApplication()
    {
        return application;
    }
}
