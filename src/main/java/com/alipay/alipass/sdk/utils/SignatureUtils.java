/*
 * Signs and verifies text with keys given as Base64 strings. KeyFactory builds private keys from
 * PKCS#8 bytes and public keys from X.509 bytes, after Android's Base64 has decoded them. The text
 * is converted to GBK bytes before both signing and verifying, so both sides must use that
 * charset. Algorithms come from the Constants enum. Errors are printed and turned into a null
 * signature or false.
 */
package com.alipay.alipass.sdk.utils;

import android.util.Base64;

import com.alipay.alipass.sdk.enums.Constants;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureUtils {

  private static final String SIGN_CHAR_SET = "GBK";

  private static PublicKey getPublicKey(String pubKeyStr, String keyAlgorithm) throws Exception {
    KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
    // The key string is converted to GBK bytes and then Base64-decoded into the encoded key.
    byte[] decodedKey = Base64.decode(pubKeyStr.getBytes(SIGN_CHAR_SET), Base64.DEFAULT);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
    return keyFactory.generatePublic(keySpec);
  }

  private static PrivateKey getPrivateKey(String pubKeyStr, String keyAlgorithm) throws Exception {
    KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
    byte[] decodedKey = Base64.decode(pubKeyStr.getBytes(SIGN_CHAR_SET), Base64.DEFAULT);
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
    return keyFactory.generatePrivate(keySpec);
  }

  /**
   * Returns null for blank content or on any failure, so callers must check for null.
   */
  public static byte[] sign(String content, String privateKey) {
    byte[] signature = null;
    if (StringUtils.isBlank(content)) {
      return signature;
    }
    try {
      Signature signEngine = Signature.getInstance(Constants.SIGNATURE_ALGORITHM.getValue());
      signEngine.initSign(getPrivateKey(privateKey, Constants.KEY_ALGORITHM.getValue()));
      // Content is signed as GBK bytes; a verifier that encodes the same text differently will not
      // match.
      signEngine.update(content.getBytes(SIGN_CHAR_SET));
      signature = signEngine.sign();

      return signature;
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (SignatureException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signature;
  }

  public static boolean verify(String content, byte[] sign, String publicKey, String keyAlgorithm) {

    try {
      String signalgorithm = keyAlgorithm;
      // If the caller passes the key algorithm from Constants, the Constants signature algorithm
      // is used instead; any other value is taken directly as the signature algorithm name.
      if (StringUtils.equals(signalgorithm, Constants.KEY_ALGORITHM.getValue())){
        signalgorithm = Constants.SIGNATURE_ALGORITHM.getValue();
      }
      Signature sign1 = Signature.getInstance(signalgorithm);

      PublicKey verifyKey;
      try {
        // If keyAlgorithm is not a KeyFactory algorithm, for example a signature algorithm name
        // that Signature accepted above, the key is rebuilt with the Constants key algorithm.
        verifyKey = getPublicKey(publicKey, keyAlgorithm);
      } catch (NoSuchAlgorithmException e) {
        verifyKey = getPublicKey(publicKey, Constants.KEY_ALGORITHM.getValue());
      }
      sign1.initVerify(verifyKey);
      sign1.update(content.getBytes(SIGN_CHAR_SET));
      // Any exception, including one from a null content or key, ends in false.
      return sign1.verify(sign);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (SignatureException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }


}
