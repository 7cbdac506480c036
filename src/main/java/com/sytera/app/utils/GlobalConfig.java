/*
 * Keeps app-wide configuration as string key-value pairs in a Properties file in the app's files
 * directory, seeded from an asset with the same name. initialize() copies that asset in when no
 * file exists yet or when the asset's conf_key_version is higher than the stored one.
 * synchronize() asks the server for changes, sending the stored version, and GlobalConfCallback
 * merges the reply into the cache and writes it back. The static properties field is a lazily
 * loaded cache shared by every getter and setter, and typed values are stored as strings and
 * parsed on read.
 */
package com.sytera.app.utils;

import com.android.volley.Request;
import com.sytera.app.LApplication;
import com.sytera.app.http.RequestFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;

public class GlobalConfig {

    /**
     * Immutable shared list that getList returns for missing or unparsable values, so callers must
     * not add to what they get back.
     */
    private final static List<String> EMPTY_LIST = Collections.emptyList();
    private static final String EMPTY_VALUE = "";
    private final static String FILE_NAME = "sytera_global_conf";
    private static Properties properties;
    private final static String KEY_VERSION = "conf_key_version";

    private GlobalConfig() {
    }

    // Copies the bundled config from assets into the app's files dir and reloads it
    private static void copyDefaultConfig() {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = LApplication.getLApplication().getAssets().open(FILE_NAME);
            File internalDir = LApplication.getLApplication().getFilesDir();
            File targetFile = new File(internalDir, FILE_NAME);
            // The old file is deleted first so the copy replaces it completely, including any keys
            // merged from the server; it is then recreated empty and filled from the asset.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }

            out = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            // The cache may still hold the old file's contents, or an empty set loaded while no
            // file existed, so it is rebuilt from the new file.
            reloadProperties();
        } catch (IOException e) {

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    static Properties getProperties() throws Exception {
        // Loads at most once. When the file does not exist yet, an empty Properties is cached, and
        // reads find nothing until copyDefaultConfig reloads it. The file is read as UTF-8 text.
        if (properties == null) {
            properties = new Properties();
            File configFile = getConfigFile();
            if (configFile != null) {
                FileInputStream input = new FileInputStream(configFile);
                InputStreamReader reader = new InputStreamReader(input, "utf-8");
                properties.load(reader);
            }
        }
        return properties;
    }

    private static void reloadProperties() throws Exception {
        properties = null;
        getProperties();
    }

    /**
     * Returns null rather than creating the file, leaving callers to decide whether a missing file
     * means copying the default or skipping a save; throws only when the files directory is
     * unavailable.
     */
    private static File getConfigFile() throws Exception {
        File internalDir = LApplication.getLApplication().getFilesDir();
        if (internalDir == null) {
            throw new Exception("can not open file dir.");
        }

        File targetFile = new File(internalDir, FILE_NAME);
        if (!targetFile.exists()) {
            return null;
        }

        return targetFile;
    }

    /**
     * Writes the whole cached set over the file. When the file does not exist, nothing is written
     * and changes stay only in memory; errors are printed and swallowed.
     */
    static void saveProperties() {
        try {
            File configFile = getConfigFile();
            if (configFile != null) {
                FileOutputStream output = new FileOutputStream(configFile);
                // Properties.store still writes a comment line for the empty comment, then a date
                // line, before the entries.
                getProperties().store(output, EMPTY_VALUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Version of the merged config, or 0 when the key is missing or not a number.
     */
    public static int getCurrentVersion() {
        return GlobalConfig.getInt(KEY_VERSION, 0);
    }

    /**
     * Cancels any queued or running request tagged with FILE_NAME before adding a new one, so
     * repeated calls leave a single sync in flight; the current version is sent with the request.
     */
    public static void synchronize() {
        HttpRequestUtil.getRequestQueue().cancelAll(FILE_NAME);
        Request request = RequestFactory.createGlobalConfUpdateRequest(GlobalConfig.getCurrentVersion(), new GlobalConfCallback(null));
        request.setTag(FILE_NAME);
        HttpRequestUtil.getRequestQueue().add(request);
    }

    /**
     * With no file, the asset is copied. Otherwise the asset's conf_key_version, taken as 1 when
     * absent, is compared with the stored one: asset version 3 against stored version 2 triggers a
     * full recopy that drops server-merged values, while equal versions keep the file. A
     * non-numeric asset version throws NumberFormatException, which is printed and ends the check
     * without copying.
     */
    public static void initialize() {
        LogUtils.d("sytera_global_conf", LApplication.getLApplication().getFilesDir().getAbsolutePath());
        try {
            File configFile = getConfigFile();
            if (configFile == null) {
                copyDefaultConfig();
            } else {
                Properties properties = new Properties();
                properties.load(LApplication.getLApplication().getAssets().open(FILE_NAME));
                String ver = properties.getProperty(KEY_VERSION);
                int version = ver == null ? 1 : Integer.parseInt(ver);
                if (version > GlobalConfig.getCurrentVersion())
                    copyDefaultConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null key or value is ignored; every successful call rewrites the whole file.
     */
    public static void saveString(String key, String value) {
        if (key != null && value != null) {
            try {
                getProperties().setProperty(key, value);
                saveProperties();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string for a missing key or when loading fails, never null.
     */
    public static String getString(String key) {
        String value = EMPTY_VALUE;
        try {
            Object o = getProperties().get(key);
            if (o != null) {
                value = o.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void saveBoolean(String key, boolean value) {
        saveString(key, String.valueOf(value));
    }

    /**
     * True only when the stored text is exactly true in lower case, so TRUE, 1 or a missing key
     * all give false.
     */
    public static boolean getBoolean(String key) {
        String str = getString(key);
        return str.equals(String.valueOf(true));
    }

    public static void saveInt(String key, int value) {
        saveString(key, String.valueOf(value));
    }

    /**
     * defValue comes back for a missing key, because the empty string fails to parse, or for
     * non-numeric text: 12 gives 12, abc gives defValue.
     */
    public static int getInt(String key, int defValue) {
        String str = getString(key);
        try {
            defValue = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Stores the list as JSON array text. A null or empty list is not saved, so any earlier value
     * for the key stays. Null entries become empty strings, so a list of a and null is stored as
     * ["a",""].
     */
    public static void saveList(String key, List<String> list) {
        if (key != null && list != null && list.size() != 0) {
            JSONArray arr = new JSONArray();
            for (String str : list) {
                if (str == null) {
                    str = EMPTY_VALUE;
                }
                arr.put(str);
            }
            saveString(key, arr.toString());
        }
    }

    /**
     * Returns a new mutable ArrayList when the stored text is a JSON array, and the shared
     * immutable EMPTY_LIST when the key is missing or the text is not valid JSON. Entries are read
     * with optString, so a stored number 5 comes back as the string 5.
     */
    public static List<String> getList(String key) {
        List<String> list = null;
        String str = getString(key);
        if (str.length() == 0) {
            list = EMPTY_LIST;
        } else {
            try {
                JSONArray arr = new JSONArray(str);
                list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    list.add(arr.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = EMPTY_LIST;
            }
        }
        return list;
    }

    /**
     * Key names to use with the getters and setters above.
     */
    public interface ConfKeys {
        String KEY_MALL_SHARE_TEXT = "conf_key_mall_share_text";
        String KEY_REALNAME_BUTTON_NAME = "sytera_conf_key_realname_button_name";
        String KEY_SECURE_TEXT = "sytera_conf_key_secure_text";
        String KEY_REALNAME_BUTTON_IN_REGISTER_RESULT = "sytera_conf_key_realname_button_in_register_result";
        String KEY_REALNAME_BUTTON_IN_OPEN_POPUP = "sytera_conf_key_realname_button_in_open_popup";
        String KEY_GOODS_SHARE_TEXT = "sytera_conf_key_goods_share_text";
        String KEY_GOODS_SHARE_TITLE = "sytera_conf_key_goods_share_title";
    }
}
