package unnamed;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects a page's text while it is parsed, leaving the markup out.
 */
final class TextExtractionHandler extends DefaultHandler {
    private final StringBuilder out;

    TextExtractionHandler(StringBuilder out) {
        this.out = out;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        out.append(ch, start, length);
    }
}
