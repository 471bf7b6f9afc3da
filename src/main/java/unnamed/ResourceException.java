/*
 * Unchecked, so callers need not declare it; the underlying cause is kept for the stack trace.
 */
package unnamed;

/**
 * A resource that could not be found or read.
 */
public class ResourceException extends RuntimeException {
    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
