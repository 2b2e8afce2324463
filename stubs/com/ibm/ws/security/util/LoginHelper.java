// Stand-in for WebSphere Application Server 4's security login helper
// (com.ibm.ws.security.util.LoginHelper). The real one logs in to the server's security service
// as set up by the file that the system property com.ibm.CORBA.ConfigURL names. That service is a
// host that can't be had here: this stand-in reads the same file (sas.server.props) and accepts
// exactly the user id and password stored in it (com.ibm.CORBA.loginUserid and the encoded
// com.ibm.CORBA.loginPassword); otherwise, or when the file can't be read, the login fails.
package com.ibm.ws.security.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.security.auth.login.LoginException;

public class LoginHelper {

	public LoginHelper() {
	}

	public void login(String userid, String password) throws LoginException {
		String url = System.getProperty("com.ibm.CORBA.ConfigURL");
		if (url == null || !url.startsWith("file:")) {
			throw new LoginException("No security configuration (com.ibm.CORBA.ConfigURL): " + url);
		}
		// "file:/opt/WAS/..." and "file://opt/WAS/..." both name /opt/WAS/...
		String path = url.substring("file:".length());
		while (path.startsWith("//")) {
			path = path.substring(1);
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			p.load(in);
		} catch (IOException e) {
			throw new LoginException("Cannot read security configuration " + path + ": " + e);
		}
		String storedUserid = p.getProperty("com.ibm.CORBA.loginUserid", "");
		String storedPassword = PasswordUtil.decode(p.getProperty("com.ibm.CORBA.loginPassword", "").trim());
		if (userid == null || password == null || !userid.equals(storedUserid) || !password.equals(storedPassword)) {
			throw new LoginException("Login failed for user " + userid);
		}
	}
}
