/*
 * Callback that appends each received line to a shared StringBuilder and ends it with a newline.
 */
package unnamed;

final class LineAppender implements ResultCallback3 {
    final LogWriter writer;
    final StringBuilder builder;

    LineAppender(LogWriter logWriter, StringBuilder stringBuilder) {
        this.writer = logWriter;
        this.builder = stringBuilder;
    }

    @Override
    public final void onResult(String line) {
        if (!line.isEmpty()) {
            this.builder.append(line);
        }
        // Empty lines still add a newline, so blank lines are kept.
        this.builder.append('\n');
    }
}
