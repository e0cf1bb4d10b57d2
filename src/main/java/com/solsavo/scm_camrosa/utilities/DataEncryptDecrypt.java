package com.solsavo.scm_camrosa.utilities;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the web service's requests and replies (EncType "A"):
 * AES in CBC mode with PKCS5 padding, the key's first 16 bytes as key and IV,
 * Base64 text on the wire.
 */
public class DataEncryptDecrypt {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public String Encrypt(String text, String key) throws Exception
	{
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public String Decrypt(String text, String key) throws Exception
	{
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT));
		return new String(decrypted, UTF8);
	}

	private Cipher cipher(int mode, String key) throws Exception
	{
		byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF8), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
