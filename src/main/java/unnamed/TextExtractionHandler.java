package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects a page's text while it is parsed, a line break after each block, leaving the markup
 * out.
 */
final class TextExtractionHandler extends DefaultHandler {
    private final StringBuilder out;

    TextExtractionHandler(StringBuilder out) {
        this.out = out;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        if ("br".equalsIgnoreCase(qName) || "p".equalsIgnoreCase(qName) || "li".equalsIgnoreCase(qName)
                || (qName.length() == 2 && Character.toLowerCase(qName.charAt(0)) == 'h'
                && Character.isDigit(qName.charAt(1)))) {
            out.append('\n');
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        out.append(ch, start, length);
    }
}
