package stream;

import S1.l_2;

import java.io.IOException;

/**
 * IOException for a reset stream. errorCode keeps the reason for callers to check.
 */
public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        l_2.e(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
