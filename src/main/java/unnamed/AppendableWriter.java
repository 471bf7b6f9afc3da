/*
 * Adapts an Appendable to the Writer API; every write ends in the one method below.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that appends everything written to it to an Appendable.
 */
public class AppendableWriter extends Writer {
    public final Appendable appendable;

    public AppendableWriter(Appendable appendable) {
        this.appendable = appendable;
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
        // Copies the given range into a new String before appending; IOExceptions from the
        // Appendable pass through.
        appendable.append(new String(chars, offset, length));
    }

    @Override
    public void flush() {
    }

    /**
     * Does nothing, so the Appendable stays usable after close.
     */
    @Override
    public void close() {
    }
}
