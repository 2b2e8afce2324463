/*
 * Holds the shared validation rules and state for database product helpers. It provides character
 * and reserved-word checks for object, user, group and instance names, a password length rule, and
 * getters for version, edition and install path. Subclasses supply installation detection and
 * instance control through the abstract methods. They may tighten the name and password rules by
 * overriding isDB2UserName and isDB2Password.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.NumericVersion;

public abstract class Db2Common
{
    /**
     * Separators are read from system properties once per object.
     */
    protected String fs = System.getProperty("file.separator");
    protected String ls = System.getProperty("line.separator");
    protected String ps = System.getProperty("path.separator");

    /**
     * These stay null until a subclass assigns them; the getters return them as they are.
     */
    protected NumericVersion version = null;
    protected String editionName = null;
    protected String installPath = null;

    /**
     * The first character must be an ASCII letter, '@', '#' or '$'; the rest may also be digits or
     * '_'. Example: 'db2inst1' passes, while '1db' and 'db-x' fail.
     */
    public boolean isDB2ObjectName(String name)
    {
        if ( name == null || name.length() < 1 )
            return false;

        char c = name.charAt(0);
        if (! ( 'a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' ||
                c == '@' || c == '#' || c == '$'))
            return false;

        for (int i=1; i < name.length(); i++)
        {
            c = name.charAt(i);
            if (! ('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' ||
                   '0' <= c && c <= '9' ||
                   c == '@' || c == '#' || c == '$' || c == '_'))
                return false;
        }
        return true;
    }

    public boolean isDB2UserName(String name)
    {
        if ( ! isDB2ObjectName(name))
            return false;
        if ( name.length() > 8)
            return false;

        name = name.toUpperCase();
        if ( name.equals("USERS") ||
             name.equals("ADMINS") ||
             name.equals("GUESTS") ||
             name.equals("PUBLIC") ||
             name.equals("LOCAL") )
            return false;

        // reserved prefixes; names may be shorter than three characters
        name = name.substring(0,Math.min(3, name.length()));

        // Example: 'sysadm' reduces to 'SYS' and is rejected, while 'Sy' stays 'SY' and passes.
        if ( name.equals("IBM") || name.equals("SQL") || name.equals("SYS") )
            return false;

        return true;
    }

    /**
     * Group and instance names follow the user-name rule through a virtual call, so a subclass
     * override of isDB2UserName changes them too.
     */
    public boolean isDB2GroupName(String name)
    {
        return isDB2UserName(name);
    }

    public boolean isDB2InstanceName(String name)
    {
        return isDB2UserName(name);
    }

    /**
     * Only the length is checked here, from 1 to 18 characters; any characters are allowed.
     */
    public boolean isDB2Password(String word)
    {
        return (
            word != null &&
            1 <= word.length() && word.length() <= 18);
    }

    public abstract boolean isInstalled();

    public NumericVersion getVersion()
    {
        return version;
    }

    public String getEditionName()
    {
        return editionName;
    }

    public String getInstallPath()
    {
        return installPath;
    }

    public abstract boolean createInstance(String instanceName);
    public abstract java.util.Vector listAllInstances();
    public abstract String getDefaultInstance();
    public abstract boolean startInstance(String instanceName);
    public abstract boolean stopInstance(String instanceName);
    public abstract boolean removeInstance(String instanceName);

}
