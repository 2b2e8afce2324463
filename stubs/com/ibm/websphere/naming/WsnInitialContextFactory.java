// Stand-in for WebSphere Application Server 4's JNDI naming factory
// (com.ibm.websphere.naming.WsnInitialContextFactory), whose initial context is the naming
// service of a running admin server at the provider URL "iiop://host:port/". That server is a
// host that can't be had here: the context is given exactly when something listens on that host
// and port (a local socket stands in for the running server); otherwise the factory throws
// ServiceUnavailableException, as when the server is down. The context itself holds nothing.
package com.ibm.websphere.naming;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	/** Bootstrap port of the naming service when the URL names none. */
	private static final int DEFAULT_PORT = 900;

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Object url = environment.get(Context.PROVIDER_URL);
		String host = "localhost";
		int port = DEFAULT_PORT;
		if (url != null) {
			try {
				URI uri = new URI(url.toString());
				if (uri.getHost() != null) {
					host = uri.getHost();
				}
				if (uri.getPort() != -1) {
					port = uri.getPort();
				}
			} catch (Exception e) {
				throw new NamingException("Bad provider URL: " + url);
			}
		}
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), 2000);
		} catch (IOException e) {
			ServiceUnavailableException sue =
				new ServiceUnavailableException("No naming service at " + host + ":" + port);
			sue.setRootCause(e);
			throw sue;
		}
		// The project only makes the context: any call on it is not supported.
		InvocationHandler h = (proxy, method, args) -> {
			throw new OperationNotSupportedException(method.getName());
		};
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, h);
	}
}
