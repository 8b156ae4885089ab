/*
 * Declares a final IOException subtype that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class WidgetIoException extends IOException {

    private static final long serialVersionUID = 1L;

    public WidgetIoException(String message) {
        super(message);
    }
}
