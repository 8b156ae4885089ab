package unnamed;

/**
 * An unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
public final class UnexpectedStateException extends RuntimeException{
    private static final long serialVersionUID = -6298857009889503852L;
}
