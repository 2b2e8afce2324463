package com.ibm.rtpwid.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.transform.TransformerException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Replaces the text value of a node, selected by an XPath expression,
 * in an XML document.
 *
 */
public class XMLCustomizer {
    Document XMLDoc = null;

    /**
     * Returns the document held in the XMLDoc field
     *
     * @return the Document held by this customizer
     */
    public Document getDocument() {
        return XMLDoc;
    }


    /**
     * applyChanges sets the value of the first child of the node selected
     * by the given XPath expression to the new parameter value
     *
     * @param doc DOM Document read in using the readFile method
     * @param xpath XPath expression selecting the node to change
     * @param newParameter the new value for the selected node
     * @return returns the updated document, or <b>null</b> if doc is null or nothing matched
     *
     */
    public Document applyChanges(Document doc, String xpath, String newParameter) throws IOException, TransformerException {

        if (doc == null) 
            return null;

        // Find the node whose value needs to be replaced
        Node appNode = XPathAPI.selectSingleNode(doc, xpath);

        if (appNode == null) {
            System.out.println("XPath Expression failed to match any values");
            System.out.println("XPath expression = '"+xpath+"'");
            return null;
        }

        NodeList children = appNode.getChildNodes();
        Node data = children.item(0);
        if (data == null)
            appNode.appendChild(doc.createTextNode(newParameter));
        else
            data.setNodeValue(newParameter);

        return doc;
    }



    /**
     * writeFile writes a XML dom document to the given stream and closes it
     *
     * @param doc DOMDocument to write to the file
     * @param out OutputStream to write the file to
     */
    public void writeFile(Document doc, OutputStream out) throws IOException {
        OutputFormat outFormat = new OutputFormat();
        outFormat.setPreserveSpace(true);

        try {
            XMLSerializer xmlSerializer = new XMLSerializer(out, outFormat);
            xmlSerializer.serialize(doc);
        } finally {
            out.close();
        }
    }

    /**
     * reads an application.xml document and returns it as a Document
     *
     * @param appURI String containing the local filesystem pathname for a application.xml file
     * @return XML DOM representation of the application.xml file, or <b>null</b> on error
     */
    public Document readFile(String appURI) throws IOException {

        // first create a new DOMParser object
        System.out.println("XMLCustomizer::readFile reading file "+appURI);

        DOMParser parser = new DOMParser();
        Document doc = null;

        try {
            // read the document ignoring the DTD

            parser.setFeature("http://xml.org/sax/features/validation", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            parser.setEntityResolver(new EntityResolver(){
                                         public InputSource resolveEntity(String pubId,String sysId)
                                         throws SAXException, IOException {
                                             if (sysId.endsWith(".dtd")) {
                                                 Reader reader = new StringReader("");
                                                 InputSource source = new InputSource(reader);
                                                 source.setPublicId(pubId);
                                                 source.setSystemId(sysId);
                                                 return source;
                                             }
                                             return null; // use default resolver
                                         }
                                     }
                                    );

            // parse the file
            FileInputStream in = new FileInputStream (appURI);
            try {
                parser.parse(new InputSource(in));
            } finally {
                in.close();
            }

            // create a DOMTree
            doc = parser.getDocument();
        } catch (Exception e) {
            doc = null;
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * Reads the supplied xmlFile, applies the change and writes it back to the same file
     *
     * @param xmlFile String containing the full pathname of the XML file in the file system
     * @param xpath XPath expression selecting the node to change
     * @param parmValue the new value for the selected node
     * @return the updated document or <b>null</b> if there was a processing error.
     *
     */
    public Document applyChanges(String xmlFile, String xpath, String parmValue) {
        Document doc = null;

        try {
            System.out.println(new StringBuffer().append("XMLCustomizer  reading source file ").append(xmlFile).toString());
            doc = readFile(xmlFile);
            System.out.println("XMLCustomizer applying changes");
            doc = applyChanges(doc, xpath, parmValue);

            if (doc != null) {
                System.out.println("XMLCustomizer writing changed file");
                writeFile(doc, new FileOutputStream(xmlFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
            doc = null;
        }

        return doc;
    }


    public static void main(String[] args) {
        XMLCustomizer app = new XMLCustomizer();

        try {
           Document doc = app.readFile("application.xml");

           doc = app.applyChanges(doc, "/application/module/web/context-root", "HPAdminTest");
           app.writeFile(doc, new FileOutputStream("app2.xml"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
