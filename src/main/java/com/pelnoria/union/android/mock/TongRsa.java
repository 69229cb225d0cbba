package com.pelnoria.union.android.mock;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for the mock channel's ticket with the server's RSA public key.
 */
public class TongRsa {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp9UVPXb5KNv0+E+/A1TzkdvGGf0i+y85Rn6MCuI153iebhRzH4UkxM0tcPeFBILMlx1dUanE4siw/vy2A2C7DKLQuW+0Y0rgG2HyykN8heFSjKUEVjm9RUVCoY/2PGjwdzgak65UCx+QXutcut2Lg4bHxOABaZ3H3e4petiKvlwIDAQAB";

	/**
	 * RSA (PKCS#1 padding) with the public key, Base64 out.
	 */
	public static String rsaEncrypt(String plain) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
