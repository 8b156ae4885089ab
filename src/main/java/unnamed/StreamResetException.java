package unnamed;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

/**
 * Signals that a stream was reset; carries the reset error code.
 */
public final class StreamResetException extends IOException {
    /**
     * Kept public so callers can act on the code without parsing the message.
     */
    public final int errorCode;

    public StreamResetException(int errorCode) {
        super("stream was reset: " + ErrorCode.fromHttp2(errorCode));
        this.errorCode = errorCode;
    }
}
