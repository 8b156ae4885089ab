/*
 * RuntimeException wrapping either a cause or a message, so callers need not declare it.
 */
package unnamed;

public class UncheckedException extends RuntimeException {
    public UncheckedException(Throwable cause) {
        super(cause);
    }

    public UncheckedException(String message) {
        super(message.toString());
    }
}
