/*
 * Keeps one splash image on disk. Its file name is stored in shared preferences under "splash",
 * and an optional jump URL is stored under that name plus "_jump", so the name must be recorded
 * before a jump URL can be saved or read. getSplashImage serves the bitmap from WeakCache or
 * decodes the file, downloadSplash fetches a replacement on a worker thread, and removeSplash
 * clears the cache entry and the stored name.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.sytera.app.cache.WeakCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SplashUtils {
    private static final String SPLASH_KEY = "splash";
    private static final String APP_DIR_NAME = "sytera";
    private static final String SPLASH_DIR_NAME = "splash";

    public static void saveSplashJumpUrl(Context context, String url) {
        // A null context or URL turns the save into a removal, and removal does nothing without a
        // context. Example: a stored name "abc" gives the key "abc_jump".
        if(context!=null && url != null) {
            String name = SharedPrefsUtils.getString(context, SPLASH_KEY);
            if(name != null) {
                SharedPrefsUtils.saveString(context, name + "_jump", url);
            }
        } else {
            removeSplashJumpUrl(context);
        }

    }

    public static String getSplashJumpUrl(Context context) {
        String splashName = SharedPrefsUtils.getString(context, SPLASH_KEY);
        // Returns an empty string when no name is stored; otherwise it returns whatever the
        // preference lookup gives.
        if(splashName == null) {
            return "";
        }
        return SharedPrefsUtils.getString(context, splashName + "_jump");
    }

    public static void removeSplashJumpUrl(Context context) {
        if(context!=null) {
            String name = SharedPrefsUtils.getString(context, SPLASH_KEY);
            if (name != null) {
                SharedPrefsUtils.remove(context, name + "_jump");
            }
        }
    }

    public static Bitmap getSplashImage(Context context) {
        Bitmap bitmap = (Bitmap) WeakCache.get(SPLASH_KEY);
        // Only a successful decode is cached, so a missing or unreadable file is tried again on
        // every call.
        if (bitmap == null) {
            File splash_file = getSplashFile(context);
            if (splash_file == null) {
                return null;
            }
            try {
                bitmap = BitmapFactory.decodeFile(splash_file.getAbsolutePath());
                if (bitmap != null) {
                    WeakCache.save(SPLASH_KEY, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void removeSplash(Context context) {
        WeakCache.remove(SPLASH_KEY);
        String name = SharedPrefsUtils.getString(context, SPLASH_KEY);
        if (!TextUtils.isEmpty(name)) {
            // This must run before the name is removed below, since the file is located by that
            // name.
            File splash = getSplashFile(context);
            if (splash != null && splash.exists()) {
                splash.delete();
            }
            SharedPrefsUtils.remove(context, SPLASH_KEY);
            removeSplashJumpUrl(context);
        }
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns null when no name is stored, when the cache directory is unavailable, or when the
     * named file is missing. In the last case the stored name is set to empty, so later calls stop
     * at the isEmpty check. Calling it may create the cache directory.
     */
    public static File getSplashFile(Context context) {
        File result = null;
        String name = SharedPrefsUtils.getString(context, SPLASH_KEY);
        if (!TextUtils.isEmpty(name)) {
            File splashCacheDir = getSplashCacheDir(context);
            if (splashCacheDir != null && splashCacheDir.exists()) {
                File file = new File(splashCacheDir, name);
                if (!file.exists()) {
                    SharedPrefsUtils.saveString(context, SPLASH_KEY, "");
                } else {
                    result = file;
                }
            }
        }
        return result;
    }

    /**
     * Tries the external app cache first. Next it tries a "sytera" folder on mounted external
     * storage, then the internal cache, and creates "splash" under whichever base it picks. If
     * storage is mounted but that folder cannot be made, the internal cache is not tried and null
     * is returned.
     */
    public static File getSplashCacheDir(Context context) {
        File defaultCacheDir = context.getExternalCacheDir();
        if (defaultCacheDir == null || !defaultCacheDir.exists()) {
            if (isExternalStorageMounted()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File appDirectory = new File(externalStorageDirectory, APP_DIR_NAME);
                if (appDirectory.exists() || appDirectory.mkdirs()) {
                    defaultCacheDir = appDirectory;
                } else {
                    defaultCacheDir = null;
                }
            } else {
                defaultCacheDir = context.getCacheDir();
            }

        }
        File finalDir = null;
        // defaultCacheDir is null here when the external "sytera" folder could not be created.
        if (defaultCacheDir != null && defaultCacheDir.exists()) {
            File splashCacheDir = new File(defaultCacheDir, SPLASH_DIR_NAME);
            if (splashCacheDir.exists() || splashCacheDir.mkdirs()) {
                finalDir = splashCacheDir;
            }
        }
        return finalDir;
    }

    public static void downloadSplash(Context context, String url, SplashLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, and finishLoad is delivered there.
        Handler handler = new Handler();
        SplashDownloadThread thread = new SplashDownloadThread(context, url, listener, handler);
        thread.start();
    }

    static void saveSplashBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File splashCacheDir = getSplashCacheDir(context);
        // With no cache directory the method returns without writing and without throwing.
        if (splashCacheDir != null) {
            if (!splashCacheDir.exists()) {
                splashCacheDir.mkdir();
            }
            File cacheFile = new File(splashCacheDir, name);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cacheFile));
            // Written as JPEG at quality 100 whatever the source format was; a write error
            // propagates as IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        }
    }

    static InputStream openSplashStream(String url) throws Exception {
        InputStream result = null;
        URL link = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) link.openConnection();
        // Connecting times out after 10 seconds, and any status other than 200 returns null rather
        // than a stream.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            result = conn.getInputStream();
        }
        return result;
    }


    /**
     * Callback for downloadSplash: noNeedDownload fires when the URL's file name is already
     * stored, and finishLoad receives the newly saved bitmap.
     */
    public interface SplashLoadListener {
        public void noNeedDownload();

        public void finishLoad(Bitmap bitmap);
    }
}
