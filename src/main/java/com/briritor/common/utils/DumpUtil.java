/*
 * Formats bytes, or a string's bytes in a given charset, as uppercase hexadecimal text; invalid
 * input is logged and yields an empty string.
 */
package com.briritor.common.utils;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DumpUtil {
	private static final Logger LOG = LoggerFactory.getLogger(DumpUtil.class);
	private static final char[] HEXDUMP_TABLE = "0123456789ABCDEF".toCharArray();
	public static String hex(byte[] bytes) {
		if (bytes != null) {
			return hex(bytes, 0, bytes.length);
		}
		LOG.debug("DumpUtil hex failed, bytes == null");
		return "";
	}
	public static String hex(byte[] bytes, int offset, int length) {
		// An empty array is always rejected because offset 0 is not less than its length, and the
		// range must lie fully inside the array.
		if (bytes == null || offset < 0 || offset >= bytes.length || length <= 0 || offset + length > bytes.length) {
			LOG.debug("DumpUtil hex failed, invalid parameter");
			return "";
		}
		// Two hex digits per byte, a space after every group of four bytes
		char[] buffer = new char[2 * length + length / 4];
		for (int i = 0, j; i < length; ++i) {
			// Masking with 0xFF stops negative bytes from sign-extending, so 0x9A indexes the
			// table as 154, not -102.
			j = bytes[offset + i] & 0xFF;
			// Each four-byte group takes nine characters, eight digits and a space. For bytes 12
			// 34 56 78 9A, the result is "12345678 9A" with length 2*5+5/4 = 11, and a length that
			// is a multiple of four ends with a space.
			buffer[9 * (i / 4) + 2 * (i % 4)] = HEXDUMP_TABLE[j >>> 4];
			buffer[9 * (i / 4) + 2 * (i % 4) + 1] = HEXDUMP_TABLE[j & 0x0F];
			if (3 == i % 4) {
				buffer[9 * (i / 4) + 2 * (i % 4) + 2] = ' ';
			}
		}
		return new String(buffer);
	}
	public static String hex(String string) {
		return hex(string, Charset.defaultCharset());
	}
	/**
	 * A null string or charset throws inside getBytes; the exception is caught and yields "".
	 */
	public static String hex(String string, Charset charset) {
		try {
			return hex(string.getBytes(charset));
		} catch (Exception e) {
			LOG.debug("DumpUtil get bytes exception", e);
			return "";
		}
	}
	/**
	 * An unknown charset name throws UnsupportedEncodingException, which is caught and yields "".
	 */
	public static String hex(String string, String charsetName) {
		try {
			return hex(string.getBytes(charsetName));
		} catch (Exception e) {
			LOG.debug("DumpUtil get bytes exception", e);
			return "";
		}
	}
}
