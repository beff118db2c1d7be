// Stand-in for Kettle; see README.md.
package org.pentaho.di.job;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A job read from a .kjb file: its name and its entries, in file order. */
public class JobMeta {

    final String name;
    final List<Element> entries;

    public JobMeta(String fileName, Object repository) throws Exception {
        // Reads only the name and entries, while Kettle also reads hops, parameters and settings.
        Element job = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
        if (!"job".equals(job.getTagName())) {
            throw new IOException("Not a Kettle job file: " + fileName);
        }
        name = text(job, "name");
        entries = children(children(job, "entries").stream().findFirst().orElse(null), "entry");
    }

    /** The parent's direct child elements of that tag, in file order. */
    static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(node.getNodeName())) {
                found.add((Element) node);
            }
        }
        return found;
    }

    /** The text of the parent's first direct child element of that tag, or "" where it has none. */
    static String text(Element parent, String tag) {
        List<Element> found = children(parent, tag);
        return found.isEmpty() ? "" : found.get(0).getTextContent();
    }
}
