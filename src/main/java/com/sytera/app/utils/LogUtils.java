/*
 * Thin wrappers over android.util.Log at five levels. Object overloads derive the tag from the
 * caller's class through printObject, and String overloads take the tag as given. Both reach
 * print, which writes only when ENABLED is true, so with the constant set to false nothing is
 * written at any level.
 */
package com.sytera.app.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final boolean ENABLED = false;

    public static void d(Object o, String msg) {
        printObject(o, msg, LEVEL.DEBUG);
    }

    public static void i(Object o, String msg) {
        printObject(o, msg, LEVEL.INFO);
    }

    public static void v(Object o, String msg) {
        printObject(o, msg, LEVEL.VERBOSE);
    }

    public static void w(Object o, String msg) {
        printObject(o, msg, LEVEL.WARNING);
    }

    public static void e(Object o, String msg) {
        printObject(o, msg, LEVEL.ERROR);
    }

    public static void d(String tag, String msg) {
        print(tag, msg,  LEVEL.DEBUG);
    }

    public static void i(String tag, String msg) {
        print(tag, msg, LEVEL.INFO);
    }

    public static void v(String tag, String msg) {
        print(tag, msg, LEVEL.VERBOSE);
    }

    public static void w(String tag, String msg) {
        print(tag, msg, LEVEL.WARNING);
    }

    public static void e(String tag, String msg) {
        print(tag, msg, LEVEL.ERROR);
    }

    /**
     * Maps each LEVEL to the matching Log method. ENABLED is a compile-time constant, so the whole
     * switch is skipped while it is false.
     */
    private static void print(String tag, String msg, LEVEL level) {
        if (ENABLED) {
            switch (level) {
                case VERBOSE: {
                    Log.v(tag, msg);
                    break;
                }
                case INFO: {
                    Log.i(tag, msg);
                    break;
                }
                case WARNING: {
                    Log.w(tag, msg);
                    break;
                }
                case ERROR: {
                    Log.e(tag, msg);
                    break;
                }
                case DEBUG: {
                    Log.d(tag, msg);
                    break;
                }
                // Each current LEVEL value has its own case, so this branch matters only if a
                // level is added.
                default: {
                    Log.d(tag, msg);
                    break;
                }
            }
        }
    }


    /**
     * The tag is the caller's fully qualified class name, e.g.
     * com.sytera.app.ui.base.BaseActivity. A null object logs nothing.
     */
    private static void printObject(Object o, String msg, LEVEL level) {
        if (o != null) {
            print(o.getClass().getName(), msg, level);
        }
    }

    /**
     * Severity chosen by the public wrappers and passed through to print.
     */
    enum LEVEL {
        VERBOSE, INFO , DEBUG, WARNING, ERROR
    }
}
