/*
 * Signals that an HTTP/2 stream was reset and carries the okhttp ErrorCode for the reset.
 */
package stream;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        // The call to super must come first, so the message is built before errorCode is checked
        // for null.
        super("stream was reset: " + errorCode);
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
