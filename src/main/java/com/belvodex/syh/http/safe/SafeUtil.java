/*
 * Builds request signatures and keys from a random string and a timestamp, and encrypts or
 * decrypts parameter values with AES. Every AES key is the MD5 digest of a key string.
 */
package com.belvodex.syh.http.safe;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与参数加密
 * <p>
 * timeStamp: seconds; signature: SHA-256 hex of echostr + "&" + timeStamp; request key before
 * login: MD5 hex of echostr; values: AES/CBC/PKCS5Padding with the MD5 of the key as AES key, a
 * random IV in front of the cipher text, Base64 without line breaks.
 */
public class SafeUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** 10位时间戳 */
	public static String getStamp() {
		// Whole seconds since the epoch, which is ten digits for current dates.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String md5(String s) {
		// A null string is hashed as empty; the result is 32 lowercase hex digits.
		return hex(digest("MD5", s == null ? "" : s));
	}

	/** 签名 */
	public static String getH(String random, String stamp) {
		return hex(digest("SHA-256", random + "&" + stamp));
	}

	/** 未登录时的加密key */
	public static String getKeyK(String random) {
		return md5(random);
	}

	/** 参数加密 */
	public static String getParam(String key, String value) {
		try {
			byte[] iv = new byte[16];
			// A fresh IV on each call, so the same value encrypts to different text each time.
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal((value == null ? "" : value).getBytes(UTF8));
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			// Failures come out as an unchecked exception, unlike getEncode, which returns "".
			throw new IllegalStateException(e);
		}
	}

	/** 解密登录返回的数据，key由本次请求的random得出；失败返回"" */
	public static String getEncode(String random, String data) {
		try {
			byte[] in = Base64.decode(data, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The first 16 bytes are the IV that getParam writes. The key is the MD5 of the hex
			// MD5 of random, which matches getParam called with key getKeyK(random). Short input,
			// bad Base64 or a wrong key all end in the catch.
			cipher.init(Cipher.DECRYPT_MODE, aesKey(getKeyK(random)), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKeySpec aesKey(String key) {
		// The 16-byte MD5 digest gives an AES-128 key.
		return new SecretKeySpec(digest("MD5", key == null ? "" : key), "AES");
	}

	private static byte[] digest(String algorithm, String s) {
		try {
			return MessageDigest.getInstance(algorithm).digest(s.getBytes(UTF8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Two lowercase digits per byte, high nibble first; the masks turn a negative byte
			// such as -1 into "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
