// Stand-in for WebSphere Application Server 4's password encoder
// (com.ibm.ws.security.util.PasswordUtil), which turns passwords into the form stored in the
// server's property files and back. This stand-in's stored form is "{b64}" followed by the
// Base64 of the UTF-8 bytes; a value without that prefix is taken as plain text.
package com.ibm.ws.security.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PasswordUtil {

	private static final String PREFIX = "{b64}";

	public static String encode(String password) {
		return PREFIX + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String encoded) {
		if (encoded.startsWith(PREFIX)) {
			return new String(Base64.getDecoder().decode(encoded.substring(PREFIX.length())), StandardCharsets.UTF_8);
		}
		return encoded;
	}
}
