/*
 * Encrypts bytes with an RSA public key given as a Base64 string. loadPublicKey decodes the string
 * into an X.509 key spec and builds the key from it. encrypt then runs RSA/ECB/PKCS1Padding over
 * the whole input in one doFinal call. A failure in either step is printed and gives null instead
 * of throwing.
 */
package cn.com.valritra.uc.crypto;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
	
	public static final String ALGORITHM = "RSA";

	@SuppressLint("TrulyRandom")
	public static byte[] encrypt(byte[] content, String rsa_public_key) {
		PublicKey pubkey = null;
		try {
			pubkey = loadPublicKey(rsa_public_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] result = null;
		
		try {
			  // PKCS#1 v1.5 padding fits at most the key size minus 11 bytes in one block, so a
			  // 2048-bit key takes 256 - 11 = 245 bytes; longer content makes doFinal throw and
			  // null is returned.
			  Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			  cipher.init(Cipher.ENCRYPT_MODE, pubkey);
			  result = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static PublicKey loadPublicKey(String publicKeyStr)
			throws Exception {
			      byte[] buffer = Base64.decode(publicKeyStr, 0);
			      PublicKey publicKey = null;
			      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			      try {
			    	KeyFactory keyFactory2 = KeyFactory.getInstance(ALGORITHM);
			        publicKey = keyFactory2.generatePublic(keySpec);
			      }
			      catch (Exception e ) {
			    	  e.printStackTrace();
			      }
			      return publicKey;      
	}
	
}
