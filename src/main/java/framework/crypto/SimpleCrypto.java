package framework.crypto;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts (e.g. a preference value) with a key derived from a seed text.
 * The key is the SHA-256 of the seed (AES-256); each encryption uses a fresh random IV. The result
 * is hex text: the 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class SimpleCrypto {
	private static final String LOG_TAG = SimpleCrypto.class.getSimpleName();
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * The same seed and text give a different result each time; decrypt gives the text back.
	 */
	public static String encrypt(String seed, String cleartext) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, _key(seed), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(cleartext.getBytes(UTF8));

			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return _toHex(out);
		} catch (GeneralSecurityException e) {
			// AES/CBC and SHA-256 are always present on Android, so this does not happen.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when the text is not something encrypt made with this seed.
	 */
	public static String decrypt(String seed, String encrypted) {
		byte[] data = _fromHex(encrypted);
		if (data == null || data.length <= IV_LENGTH) {
			Log.e(LOG_TAG, "decrypt : not an encrypted text");
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, _key(seed), new IvParameterSpec(data, 0, IV_LENGTH));
			byte[] clear = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(clear, UTF8);
		} catch (GeneralSecurityException e) {
			// A wrong seed or damaged text usually ends here with a padding error.
			Log.e(LOG_TAG, "decrypt : " + e.getMessage());
			return null;
		}
	}

	private static SecretKeySpec _key(String seed) throws GeneralSecurityException {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8));
		return new SecretKeySpec(key, "AES");
	}

	private static String _toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}

	/**
	 * Null for text of odd length or with a non-hex character.
	 */
	private static byte[] _fromHex(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
