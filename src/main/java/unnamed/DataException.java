package unnamed;

/**
 * Unchecked, so it propagates without throws clauses. Each constructor passes its arguments
 * straight to RuntimeException.
 */
public class DataException extends RuntimeException {
    /**
     * Constructs an {@code DataException} with the specified detail message.
     *
     * @param message the detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method)
     */
    public DataException(String message) {
        super(message);
    }

    /**
     * Constructs an {@code DataException} with the specified detail message
     * and cause.
     *
     * <p> Note that the detail message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this exception's detail
     * message.
     *
     * @param message the detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method)
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).  (A null value is permitted,
     *              and indicates that the cause is nonexistent or unknown.)
     */
    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an {@code DataException} with the specified cause and a
     * detail message of {@code (cause==null ? null : cause.toString())}
     * (which typically contains the class and detail message of {@code cause}).
     *
     * @param  cause the cause (which is saved for later retrieval by the
     *               {@link #getCause()} method).  (A null value is permitted,
     *               and indicates that the cause is nonexistent or unknown.)
     */
    public DataException(Throwable cause) {
        // A null cause leaves the message null. Otherwise the message is cause.toString().
        super(cause);
    }
}
