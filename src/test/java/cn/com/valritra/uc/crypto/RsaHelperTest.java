/*
 * Checks that RsaHelper reads a public key from wrapped PEM text and encrypts a password that
 * standard RSA with PKCS#1 padding decrypts with the private half.
 */
package cn.com.valritra.uc.crypto;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The password is encrypted with the key cut out of the server's PEM text; its private pair reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsaHelperTest {

    @Test
    public void passwordEncryptedWithServerKeyDecryptsWithItsPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // PEM as the server sends it: the body wrapped at 64 characters, with header and trailer lines
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP).replaceAll("(.{64})", "$1\n")
                + "\n-----END PUBLIC KEY-----\n";

        // The password includes spaces, so the whole string must round-trip.
        String encrypted = RsaHelper.getEncryptString("pass word 123", RsaHelper.getRsaPublicKey(pem));

        // The decryption uses PKCS#1 v1.5 padding, so the encryption must use the same padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // The encrypted text is Base64, so it is decoded before decryption.
        assertEquals("pass word 123", new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))));
    }
}
