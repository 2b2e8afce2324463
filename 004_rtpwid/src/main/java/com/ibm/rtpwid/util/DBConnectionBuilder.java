package com.ibm.rtpwid.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Opens a JDBC connection with a driver class loaded from the given driver archives.
 */
public class DBConnectionBuilder {

    private String driverClassName;
    private String url;
    private String user;
    private String password;
    private String driverPath;

    /**
     * @param driverClassName the JDBC driver class
     * @param url             the JDBC URL
     * @param user            the database user
     * @param password        the user's password
     * @param driverPath      one or more driver archives, separated by File.pathSeparator; may be
     *                        empty when the driver is on the class path already
     */
    public DBConnectionBuilder(String driverClassName, String url, String user, String password, String driverPath) {
        this.driverClassName = driverClassName;
        this.url = url;
        this.user = user;
        this.password = password;
        this.driverPath = driverPath;
    }

    /**
     * Loads the driver from the driver archives and connects to the URL.
     *
     * @return an open connection
     * @throws Exception when the driver cannot be loaded or the connection fails
     */
    public Connection buildConnection() throws Exception {
        ArrayList urls = new ArrayList();
        if (driverPath != null) {
            StringTokenizer st = new StringTokenizer(driverPath, File.pathSeparator);
            while (st.hasMoreTokens()) {
                urls.add(new File(st.nextToken()).toURI().toURL());
            }
        }
        // The loader stays open: the connection keeps loading driver classes while it is used.
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), getClass().getClassLoader());
        Class driverClass;
        try {
            driverClass = Class.forName(driverClassName, true, loader);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("JDBC driver class " + driverClassName + " not found in " + driverPath, e);
        }
        // DriverManager only hands out drivers of the caller's class loader, so the driver is
        // asked directly.
        Driver driver = (Driver) driverClass.getDeclaredConstructor().newInstance();
        Properties info = new Properties();
        if (user != null)
            info.setProperty("user", user);
        if (password != null)
            info.setProperty("password", password);
        Connection conn = driver.connect(url, info);
        if (conn == null)
            throw new SQLException("Driver " + driverClassName + " does not accept the URL " + url);
        return conn;
    }
}
