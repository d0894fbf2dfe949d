/*
 * Encrypts strings with DES under three key schemes, each with a matching decrypt: a "my" or "sqx"
 * prefix plus key plus SDK app id, or, for the PY pair, the key followed by characters picked from
 * the configured SHA-1 string by getShaKey. Cipher errors return null instead of throwing. Base64
 * helpers round-trip files (encodeToFile, then decodeToFile) and byte arrays (encode, then
 * decode).
 */
package com.fenvero.common.utils;

import android.util.Base64;

import com.fenvero.common.MySdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {

	public static String encrypt(String msg, String key) {
		try {
			String keyStr = "my"+key+ MySdk.getInstance().getBaseConfig().getAppid();
			IvParameterSpec zeroIv = new IvParameterSpec("12345678".getBytes());
			// DESKeySpec reads only the first 8 bytes of the key string and throws when there are
			// fewer, giving null; with key "abcdef" the bytes of "myabcdef" form the whole key and
			// the app id has no effect.
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			// No IV is passed to init, so the provider's default mode and padding for "DES" apply,
			// and decrypt must use the same transformation name.
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, secretKey);
			return new String(Base64.encode(c.doFinal(msg.getBytes()), Base64.NO_WRAP));
		} catch (Exception e) {
			return null;
		}
	}

	public static String encrypt2(String msg, String key) {
		try {
			// Same as encrypt but with the "sqx" prefix, so only decrypt2 can read its output.
			String keyStr = "sqx"+key+MySdk.getInstance().getBaseConfig().getAppid();
			IvParameterSpec zeroIv = new IvParameterSpec("12345678".getBytes());
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, secretKey);
			return new String(Base64.encode(c.doFinal(msg.getBytes()), Base64.NO_WRAP));
		} catch (Exception e) {
			return null;
		}
	}

	public static String encryptPY(String msg, String key) {
		try {
			// For key "1234" four SHA-1 characters are appended, reaching the 8 bytes DES needs; a
			// non-digit in key makes getShaKey throw, which is caught here as null.
			String keyStr = key + getShaKey(key);
			IvParameterSpec zeroIv = new IvParameterSpec("12345678".getBytes());
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, secretKey);
			return new String(Base64.encode(c.doFinal(msg.getBytes()), Base64.NO_WRAP));
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String msg, String key) {
		try {
			String keyStr = "my"+key+MySdk.getInstance().getBaseConfig().getAppid();
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(c.doFinal(Base64.decode(msg, Base64.DEFAULT)));
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt2(String msg, String key) {
		try {
			String keyStr = "sqx"+key+MySdk.getInstance().getBaseConfig().getAppid();
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(c.doFinal(Base64.decode(msg, Base64.DEFAULT)));
		} catch (Exception e) {
			return null;
		}
	}

	public static String decryptPY(String msg, String key) {
		try {
			String keyStr = key + getShaKey(key);
			DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(c.doFinal(Base64.decode(msg, Base64.DEFAULT)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Each digit picks the character at that index in the configured SHA-1 string, so "301" yields
	 * the characters at 3, 0 and 1; an index outside that string surfaces as a RuntimeException.
	 */
	public static String getShaKey(String digits) {
		StringBuilder builder = new StringBuilder();
		int[] ints = stringToDigitsArray(digits);
		try {
			String sha1 = MySdk.getInstance().getBaseConfig().getSha1();
			for (int i = 0; i < ints.length; i++) {
				builder.append(sha1.charAt(ints[i]));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return builder.toString();
	}

	public static void decodeToFile(String filePath, String targetPath) {
		// readFile joins lines without separators, so the line-wrapped Base64 written by
		// encodeToFile decodes as one string; invalid Base64 throws IllegalArgumentException,
		// which is not caught here.
		byte[] buffer = Base64.decode(readFile(filePath), Base64.URL_SAFE);
		FileOutputStream out;
		try {
			out = new FileOutputStream(targetPath);
			out.write(buffer);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String readFile(String strFilePath) {
		StringBuffer strMessage = new StringBuffer();
		try {
			FileInputStream fsIn = new FileInputStream(strFilePath);
			InputStreamReader isrIn = new InputStreamReader(fsIn, "UTF-8");
			BufferedReader brIn = new BufferedReader(isrIn);

			String strLine;
			while ((strLine = brIn.readLine()) != null) {
				strMessage.append(strLine);
			}
			brIn.close();
			isrIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strMessage.toString();
	}

	public static String encodeToFile(String filePath, String targetPath) {
		String doStr = "";
		File file = new File(filePath);
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			in.read(buffer);
			in.close();
			// URL_SAFE without NO_WRAP inserts line breaks, which readFile strips on the way back.
			doStr = Base64.encodeToString(buffer, Base64.URL_SAFE);
			File f = new File(targetPath);
			if (!f.exists()) {
				f.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(targetPath, false);
			out.write(doStr.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doStr;
	}

	public static int[] stringToDigitsArray(String digits) {
		int[] values = new int[digits.length()];
		for (int i = 0; i < digits.length(); i++) {
			// Subtracts '0' unchecked, so '7' gives 7 but 'a' gives 49.
			values[i] = digits.charAt(i) - '0';
		}
		return values;
	}


	/**
	 * Maps a standard Base64 character to its 6-bit value, e.g. 'c' gives 99 - 97 + 26 = 28; '='
	 * maps to 0 so a padded quad can still be summed before the caller stops.
	 */
	private static int decode(char c) {
		if (c >= 'A' && c <= 'Z')
			return c - 65;
		else if (c >= 'a' && c <= 'z')
			return c - 97 + 26;
		else if (c >= '0' && c <= '9')
			return c - 48 + 26 + 26;
		else
			switch (c) {
				case '+':
					return 62;
				case '/':
					return 63;
				case '=':
					return 0;
				default:
					throw new RuntimeException("unexpected code: " + c);
			}
	}

	private static final char[] legalChars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"abcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/").toCharArray();

	/**
	 * Base64 encoding; a space is inserted after every 15 groups of four characters.
	 */
	public static String encode(byte[] data) {
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);

		// Full 3-byte groups run while at least three bytes remain; one or two leftover bytes go
		// to the tail below.
		int end = len - 3;
		int i = 0;
		int groups = 0;

		while (i <= end) {
			int bits = ((data[i] & 0xff) << 16)
					| ((data[i + 1] & 0xff) << 8)
					| (data[i + 2] & 0xff);
			buf.append(legalChars[(bits >> 18) & 63]);
			buf.append(legalChars[(bits >> 12) & 63]);
			buf.append(legalChars[(bits >> 6) & 63]);
			buf.append(legalChars[bits & 63]);
			i += 3;
			// groups reaches 14 after the fifteenth group, so a space follows every 60 output
			// characters, and a 45-byte input ends with a trailing space.
			if (groups >= 14) {
				groups = 0;
				buf.append(" ");
			} else {
				groups++;
			}
		}

		if (i == len - 2) {
			int bits = ((data[i] & 0xff) << 16)
					| ((data[i + 1] & 0xff) << 8);
			buf.append(legalChars[(bits >> 18) & 63]);
			buf.append(legalChars[(bits >> 12) & 63]);
			buf.append(legalChars[(bits >> 6) & 63]);
			buf.append("=");
		} else if (i == len - 1) {
			int bits = (data[i] & 0xff) << 16;
			buf.append(legalChars[(bits >> 18) & 63]);
			buf.append(legalChars[(bits >> 12) & 63]);
			buf.append("==");
		}

		return buf.toString();
	}

	public static byte[] decode(String s) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decode(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err
					.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decode(String s, OutputStream os) throws IOException {
		int i = 0;
		int len = s.length();
		while (true) {
			// Characters up to ' ' before each quad are skipped, so encode's spaces are accepted;
			// each quad must then have four characters or charAt throws.
			while (i < len && s.charAt(i) <= ' ')
				i++;
			if (i == len)
				break;
			int tri = (decode(s.charAt(i)) << 18)
					+ (decode(s.charAt(i + 1)) << 12)
					+ (decode(s.charAt(i + 2)) << 6)
					+ (decode(s.charAt(i + 3)));
			os.write((tri >> 16) & 255);
			// For "/w==" tri holds 0xFF in its top byte; '=' in third place stops after that one
			// byte, and in fourth place after two.
			if (s.charAt(i + 2) == '=')
				break;
			os.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			os.write(tri & 255);
			i += 4;
		}
	}

}
