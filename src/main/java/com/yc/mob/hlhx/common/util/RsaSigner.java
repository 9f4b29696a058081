/*
 * Produces a SHA1withRSA signature of a string with an RSA private key given as Base64 PKCS#8
 * text, returning the signature as Base64 text or null on any failure.
 */
package com.yc.mob.hlhx.common.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	private static final String CHARSET_UTF8 = "UTF-8";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	private static final String ALGORITHM_RSA = "RSA";

	public static String sign(String content, String privateKey) {
		String charset = CHARSET_UTF8;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(priKey);
			// Content is encoded as UTF-8, so the signed bytes do not depend on the device's
			// default charset.
			signature.update(content.getBytes(charset));
			byte[] signed = signature.sign();
			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
