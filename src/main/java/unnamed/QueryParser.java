/*
 * Fills a caller-supplied map with the decoded name and value pairs from a URI's query string. A
 * URI without a query leaves the map untouched.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Scanner;

public final class QueryParser {
    public static void parseQuery(URI uri, Map<String, String> parameters) {
        // The raw, still-encoded query is split first and each piece is decoded afterwards, so an
        // encoded & or = inside a value does not break a pair.
        final String query = uri.getRawQuery();
        if (query != null) {
            Scanner scanner = new Scanner(query);
            scanner.useDelimiter("&");
            try {
                String[] value;
                while (scanner.hasNext()) {
                    // String.split drops trailing empty strings, so "a=" yields the single piece
                    // "a"; both store a null value.
                    value = scanner.next().split("=");
                    if (value.length == 1) {
                        parameters.put(URLDecoder.decode(value[0], "UTF-8"), null);
                    } else if (value.length == 2) {
                        // A repeated name keeps the last value, and URLDecoder turns + into a
                        // space.
                        parameters.put(URLDecoder.decode(value[0], "UTF-8"), URLDecoder.decode(value[1], "UTF-8"));
                    } else {
                        // A pair with a second "=", such as a=b=c, throws; pairs read before it
                        // stay in the map.
                        throw new IllegalArgumentException("query parameter invalid");
                    }
                }
            } catch (UnsupportedEncodingException ex) {
            }
        }
    }
}
