/*
 * Holds static state that a sign-in test shares: the copied data folder and an RSA key pair
 * created on each start. start copies the data, creates the keys, writes the get_key answer with
 * the public key, starts the server into AppUser.server, and clears any login left from an earlier
 * test. The other methods rely on that order: answer needs data, and getKey and decrypt need keys.
 * Requests are read from the server's recorded lines, which take the form of method, path, then
 * the parameters in braces.
 */
package com.sytera.app.fragment;

import android.util.Base64;

import com.sytera.app.utils.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * Sign-in test support: the servers' stand-in (AppUser.server) on a copy of standin-data whose
 * get_key answer carries a key pair the test holds, so the encrypted values the app posts can be
 * read back, plus the answers each test adds and the parameters of the requests it got.
 */
final class SigninData {

    /** A 1x1 PNG, served as the captcha image. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Set by start. Every answer file is written under it.
     */
    private static File data;
    /**
     * Set by start. getKey publishes its public half and decrypt uses its private half.
     */
    private static KeyPair keys;

    static void start(File folder) throws Exception {
        data = AppUser.copyData(folder);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A new pair on every start, so decrypt only reads values encrypted after the latest
        // getKey answer.
        keys = generator.generateKeyPair();
        // Writes the get_key answer with no extra fields. Tests that need more, such as a captcha,
        // call getKey again.
        getKey("");
        // Started only after the get_key answer exists, so the app's first key request finds it.
        AppUser.server = AppUser.serve(data);
        // the user-centre library keeps who is logged in for the whole run; each start is a first one
        if (UserSession.isLogin(RuntimeEnvironment.getApplication())) {
            UserSession.logout();
        }
    }

    /** The get_key answer with the test's public key; extra is more of its data, e.g. a captcha. */
    static void getKey(String extra) throws Exception {
        // extra is spliced in right after the opening brace of data, so it must end with a comma.
        // For example, an extra of "\"a\":1," gives data {"a":1,"encrypt":{...}}. The key goes
        // between the PEM lines as unwrapped Base64, with the line breaks written as JSON escapes.
        answer("api/uc/get_key", "{\"code\":1,\"message\":\"\",\"data\":{" + extra + "\"encrypt\":{\"field_name\":\"_encrypt_code\","
                + "\"field_value\":\"E1\",\"public_key\":\"-----BEGIN PUBLIC KEY-----\\n"
                + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP) + "\\n-----END PUBLIC KEY-----\\n\"}}}");
    }

    /** The stand-in answers path with body. */
    static void answer(String path, String body) throws Exception {
        answer(path, body.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(String path, byte[] body) throws Exception {
        // The byte form also lets non-JSON bodies be served, such as the captcha image.
        AppUser.answer(data, path, body);
    }

    /** The captcha the stand-in hands out: its image and the code C9 that goes with it. */
    static void captcha() throws Exception {
        // The access answer's field_value C9 is the code that goes with the image served on the
        // next line.
        answer("captcha/access", "{\"code\":1,\"message\":\"\",\"data\":{\"img_url\":\"https://accounts.example/captcha/img\",\"field_value\":\"C9\"}}");
        // The image is served as the raw PNG bytes decoded from PNG.
        answer("captcha/img", Base64.decode(PNG, Base64.DEFAULT));
    }

    static boolean requested(String request) {
        // Holds the list's lock while iterating, as param does.
        synchronized (AppUser.server.requests) {
            for (String line : AppUser.server.requests) {
                // The added space stops a path from matching a longer path that starts with it.
                if (line.startsWith(request + " ")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value of name in the last request that starts with request, e.g. "POST /api/uc/login". */
    static String param(String request, String name) {
        // Keeps overwriting found, so the last matching request wins. After two logins, the second
        // one's fields are read.
        String found = null;
        synchronized (AppUser.server.requests) {
            for (String line : AppUser.server.requests) {
                if (line.startsWith(request + " {")) {
                    found = line;
                }
            }
        }
        if (found == null) {
            // A missing request fails the test and shows the recorded list.
            throw new AssertionError("no " + request + " in " + AppUser.server.requests);
        }
        // Strips the braces and splits on ", ". For example, for "POST /api/uc/login {name=a,
        // password=b}" and name "password", this returns "b". It returns null when the request has
        // no such field.
        for (String pair : found.substring(found.indexOf('{') + 1, found.length() - 1).split(", ")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Reads back a value the app encrypted with the get_key answer's key. */
    static String decrypt(String encrypted) throws Exception {
        // Decrypts with the private key using PKCS1 padding and reads the result as UTF-8 text.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
