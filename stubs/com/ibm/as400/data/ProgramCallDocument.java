// Stand-in for IBM Toolbox for Java, com.ibm.as400.data.ProgramCallDocument (calls a system program
// described by a PCML document).
// Library part: loads the PCML document "<name with / for .>.pcml" from the class path and resolves
// program and data names against it. Host part: the call answers success with no messages, and
// output fields hold the local machine's values (hostname, domainname) or their init value.
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;

import java.io.InputStream;
import java.net.InetAddress;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads a PCML document from the class path and resolves program and data names against it, but
 * runs no program: each call succeeds with no messages, and a field's value is its init attribute,
 * or the local host's name for fields named hostname or domainname.
 */
public class ProgramCallDocument {

    private AS400 system;
    private Element pcml;

    public ProgramCallDocument(AS400 system, String docName) throws PcmlException {
        if (system == null) {
            throw new NullPointerException("system");
        }
        this.system = system;
        String resource = docName.replace('.', '/') + ".pcml";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (in == null) {
            in = ProgramCallDocument.class.getClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            throw new PcmlException("PCML document " + resource + " not found.");
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            pcml = doc.getDocumentElement();
        } catch (Exception e) {
            throw new PcmlException("PCML document " + resource + " cannot be parsed: " + e);
        }
    }

    public boolean callProgram(String program) throws PcmlException {
        findProgram(program);
        // Returns true without running the program, unlike the library, which calls it on the
        // system and returns false when it fails.
        return true;
    }

    public AS400Message[] getMessageList(String program) throws PcmlException {
        findProgram(program);
        return new AS400Message[0];
    }

    /** Value of a data element named by "program.data.data...". */
    public Object getValue(String name) throws PcmlException {
        String[] parts = name.split("\\.");
        Element node = findProgram(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (node.getTagName().equals("data")) {
                if (!"struct".equals(node.getAttribute("type"))) {
                    throw new PcmlException(name + ": " + parts[i - 1] + " is not a structure.");
                }
                node = findChild(pcml, "struct", node.getAttribute("struct"), name);
            }
            node = findChild(node, "data", parts[i], name);
        }
        if (!node.getTagName().equals("data") || "struct".equals(node.getAttribute("type"))) {
            throw new PcmlException(name + " is not a data field.");
        }
        String leaf = parts[parts.length - 1];
        try {
            String host = InetAddress.getLocalHost().getCanonicalHostName();
            if (leaf.equalsIgnoreCase("hostname")) {
                return host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host;
            }
            if (leaf.equalsIgnoreCase("domainname")) {
                return host.indexOf('.') > 0 ? host.substring(host.indexOf('.') + 1) : "";
            }
        } catch (Exception e) {
            throw new PcmlException(e.toString());
        }
        return node.getAttribute("init");
    }

    private Element findProgram(String program) throws PcmlException {
        return findChild(pcml, "program", program, program);
    }

    private static Element findChild(Element parent, String tag, String name, String path) throws PcmlException {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)
                && ((Element) n).getAttribute("name").equals(name)) {
                return (Element) n;
            }
        }
        throw new PcmlException(path + ": no " + tag + " named " + name + " in the PCML document.");
    }
}
