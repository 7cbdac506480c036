/*
 * Checks ErrorAssistant's mapping from error codes to string resources and from server codes to
 * argument codes.
 */
package cn.com.valritra.uc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fixed ids in Resources2 resolve to the strings that the resource build made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorAssistantTest {

    @Test
    public void codesMapToTheirMessagesThroughTheFixedIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("用户名或密码错误",
                ErrorAssistant.getErrorMessage(context, ErrorAssistant.ARGUMENT_ACCOUNT_PASSWORD_ERROR));
        // A code with no entry gives null rather than a fallback text.
        assertNull(ErrorAssistant.getErrorMessage(context, 70002));
        // The server's captcha code translates into the captcha argument code.
        assertEquals(ErrorAssistant.ARGUMENT_CAPTCHA_ERROR,
                ErrorAssistant.parseServerCode(ResultCodes.SERVER_CAPTCHA_ERROR));
    }
}
