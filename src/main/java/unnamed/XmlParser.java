/*
 * Parses one XML file with the JDK's DOM parser and copies its element tree into XmlElements, with
 * tags, attributes, children and text.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** Reads an XML file into a tree of XmlElements. */
public class XmlParser {
    private final File file;

    public XmlParser(File file) {
        this.file = file;
    }

    /** The root element; a file that cannot be read or is not well-formed XML is refused. */
    public XmlElement parse() throws XmlParseException {
        try {
            return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), null);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            // Read, syntax and parser setup failures all become one XmlParseException that names
            // the file and keeps the cause.
            throw new XmlParseException("Cannot read " + file.getPath() + ": " + e.getMessage(), e);
        }
    }

    private static XmlElement convert(Element element, XmlElement parent) {
        // Creating the element with its parent already appends it to the parent's children, so the
        // recursive call needs no return value.
        XmlElement result = new XmlElement(element.getTagName(), parent);
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            result.getAttributes().put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        // Text and CDATA pieces around child elements are joined, so <a>x<b/>y</a> gives a the
        // value xy; comments are skipped.
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                convert((Element) child, result);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String value = text.toString().trim();
        // Text of only whitespace counts as none, so the value stays null.
        result.value = value.isEmpty() ? null : value;
        return result;
    }
}
