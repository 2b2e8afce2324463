// Stand-in for WebSphere Application Server 4's configuration export
// (com.ibm.websphere.xmlconfig.XMLConfig), which asks the running admin server for its whole
// configuration as XML. That server is a host that can't be had here: the export is a document
// naming only the node it was asked about.
package com.ibm.websphere.xmlconfig;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLConfig {

	private final String nodeName;

	public XMLConfig(String adminHost, boolean unused, String nodeName, int adminPort) {
		this.nodeName = nodeName;
	}

	public Document executeFullExport() throws ParserConfigurationException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("websphere-sa-config");
		Element node = doc.createElement("node");
		node.setAttribute("name", nodeName);
		root.appendChild(node);
		doc.appendChild(root);
		return doc;
	}
}
