package common;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric buffer cipher (AES) for the database password kept in the preferences. Returns null
 * when a buffer can't be processed.
 */
public class CryptoUtility {
	private static final byte[] KEY = "UtilitiesPrefKey".getBytes(StandardCharsets.US_ASCII);

	public CryptoUtility() {

	}

	public byte[] encryptMemoryToMemory(byte[] plain) {
		return run(Cipher.ENCRYPT_MODE, plain);
	}

	public byte[] decryptMemoryToMemory(byte[] encrypted) {
		return run(Cipher.DECRYPT_MODE, encrypted);
	}

	private byte[] run(int mode, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(input);
		} catch (Exception e) {
			return null;
		}
	}
}
