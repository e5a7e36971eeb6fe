/*
 * Reduces HTML to its text: TagSoup parses the input, TextExtractionHandler appends text to a
 * builder, and the result is trimmed.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class HtmlSanitizer {
    /**
     * Built on the first call and reused for every later call.
     */
    private static HTMLSchema schema;

    public static String sanitize(String data) {
        if (null == schema)
            schema = new HTMLSchema();

        StringReader reader = new StringReader(data);
        // The capacity only sizes the buffer, e.g. a 300-character input reserves 200.
        StringBuilder sb = new StringBuilder(data.length() * 2 / 3);

        TextExtractionHandler handler = new TextExtractionHandler(sb);
        Parser parser = new Parser();

        // Parse and IO errors are swallowed, so any text collected before a failure is still
        // returned.
        try {
            parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", schema);
            parser.setContentHandler(handler);
            parser.setFeature("http://xml.org/sax/features/namespaces", false);
            parser.parse(new InputSource(reader));
        } catch (SAXException e) {
        } catch (IOException e) {
        }
        reader.close();

        data = sb.toString();
        data = data.trim();
        return data;
    }
}
