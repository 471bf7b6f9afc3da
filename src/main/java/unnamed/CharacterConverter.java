/*
 * Reads a response body as a string and returns its only character. A body of any other length, or
 * any failure while reading, is rethrown unchecked, so callers see the original exception rather
 * than a wrapper.
 */
package unnamed;

import java.io.IOException;

/**
 * Converts a one-character response body to a {@link Character}.
 */
public final class CharacterConverter implements Converter {

    public static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Object convert(Object value) {
        try {
            String string = ((ResponseBody) value).string();
            if (string.length() != 1) {
                throw new IOException(
                        TextHelper.newBuilder("Expected body of length 1 for Character conversion but was ")
                                .append(string.length())
                                .toString()
                );
            }
            return string.charAt(0);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception passes through
        // as is; the return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
