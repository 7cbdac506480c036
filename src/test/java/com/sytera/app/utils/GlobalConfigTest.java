package com.sytera.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sytera.app.fragment.AppUser;
import com.sytera.app.http.HostRewriter;
import com.sytera.standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The global config request that the app sends at start goes through HttpRequestUtil's queue to
 * the stand-in, and its answer is parsed and stored by GlobalConfCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File data = Files.createTempDirectory("standin").toFile();
        File api = new File(data, "api");
        api.mkdirs();
        Files.write(new File(api, "globalconf.json").toPath(), ("{\"code\":1,\"message\":\"\",\"data\":{\"version\":7,"
                + "\"items\":[{\"key\":\"sytera_conf_key_secure_text\",\"value\":\"资金安全\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(data, 0);
        System.setProperty(HostRewriter.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        AppUser.unserve();
        server.stop();
    }

    @Test
    public void configSentAtStartIsStored() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Robolectric's main looper runs posted work only when idled, so each 20 ms pass lets the
        // answer arrive and then runs whatever was posted, for up to ten seconds.
        while (GlobalConfig.getCurrentVersion() != 7 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the deadline passes first, this reports the version last seen.
        assertEquals(7, GlobalConfig.getCurrentVersion());
        assertEquals("资金安全", GlobalConfig.getString(GlobalConfig.ConfKeys.KEY_SECURE_TEXT));
    }
}
