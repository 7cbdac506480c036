/*
 * Runs LoginManager against an in-process HTTP server that answers get_key with a freshly
 * generated RSA public key and answers every other path with loginReply. Setting the HostRewriter
 * property before AppContext.initialize sends the app's requests to that server. login() starts a
 * login and then polls while idling the main looper, because the listener's callbacks arrive as
 * posted tasks. The listener appends to events, and the tests compare that text and the form the
 * server received.
 */
package cn.com.valritra.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.sytera.app.fragment.AppUser;
import com.sytera.app.http.HostRewriter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.valritra.uc.model.CaptchaImageInfo;
import cn.com.valritra.uc.model.User;
import cn.com.valritra.uc.model.UserSummary;

/**
 * A login through LoginManager: key, encrypted credentials and login go through HttpSender to a
 * local server that the "sytera.server" setting points the hosts at, and the outcome reaches the
 * listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {

    private HttpServer server;
    private String loginReply;
    /**
     * Written on the server's thread and read on the test thread.
     */
    private volatile String loginForm;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void startServer() throws Exception {
        // A new 1024-bit key pair is made for each test; only its public half is served.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP)
                + "\n-----END PUBLIC KEY-----\n";
        // The PEM's newlines are escaped so that they survive as a JSON string.
        String key = "{\"code\":1,\"data\":{\"encrypt\":{\"field_name\":\"_encrypt_code\",\"field_value\":\"E1\","
                + "\"public_key\":\"" + pem.replace("\n", "\\n") + "\"}}}";
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/uc/login")) {
                loginForm = body;
            }
            // Every path other than get_key gets loginReply, which each test sets before logging
            // in.
            byte[] reply = (path.equals("/api/uc/get_key") ? key : loginReply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty(HostRewriter.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        AppContext.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Undoes AppUser's serving so that the next test class starts clean.
        AppUser.unserve();
        server.stop(0);
    }

    @Test
    public void loginStoresTheUserAndReachesTheListener() throws Exception {
        loginReply = "{\"code\":1,\"data\":{\"id\":\"7\",\"name\":\"amy\",\"mobile\":\"13800000000\"}}";

        login("amy", "secret12");

        // onNeedCaptcha(false) arrives before the outcome.
        assertEquals("needCaptcha:false;success:amy;", events.toString());
        assertEquals("7", User.getCurrentUser(RuntimeEnvironment.getApplication()).id);
        // The form carries the encrypted code's field from the key reply and never the plain
        // password.
        assertTrue(loginForm.contains("_encrypt_code=E1") && !loginForm.contains("secret12"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        loginReply = "{\"code\":0,\"message\":\"bad password\",\"data\":false}";

        login("amy", "wrong");

        // A server code of 0 reaches onFailure with the server's message.
        assertEquals("needCaptcha:false;failure:0:bad password;", events.toString());
    }

    private void login(String name, String password) throws Exception {
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication(), new LoginManager.CaptchaListener() {
            @Override public void onCaptchaArrived(CaptchaImageInfo info) { events.append("captcha;"); }
            @Override public void onGetCaptchaFailure(int errCode, String msg) { events.append("captchaFailure;"); }
            @Override public void onNeedCaptcha(boolean needCaptcha) { events.append("needCaptcha:" + needCaptcha + ";"); }
            @Override public void onSuccess(UserSummary loginResult) { events.append("success:" + loginResult.name + ";"); }
            @Override public void onFailure(int code, String message) { events.append("failure:" + code + ":" + message + ";"); }
        });
        // An empty captcha is passed.
        manager.login(name, password, "");
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s. If no outcome arrives, the loop simply ends and the
        // test's assertions fail.
        while (events.indexOf("success") < 0 && events.indexOf("failure") < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // transferTo needs Java 9 or later.
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
