/*
 * Writes a process label into a given builder as name, then /detail if detail is non-null, then
 * :ongoing if flagged, such as a/b:ongoing. It returns that builder.
 */
package unnamed;

public final class ProcessLabel {
    public String name;
    public String detail;
    public boolean ongoing;

    public final StringBuilder appendTo(StringBuilder builder) {
        builder.append(name);

        if (detail != null) {
            builder.append('/');
            builder.append(detail);
        }

        if (ongoing) {
            builder.append(':');
            builder.append("ongoing");
        }

        return builder;
    }
}
