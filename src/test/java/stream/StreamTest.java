/*
 * Checks that StreamResetException keeps the ErrorCode it is given, builds its message as "stream
 * was reset: " plus the code, and rejects null. It also checks that the no-op WindowListener
 * leaves a WindowCounter unchanged but throws NullPointerException for a null counter.
 */
package stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import flow.window.WindowCounter;
import okhttp3.internal.http2.ErrorCode;
import org.junit.Test;

public class StreamTest {
    @Test
    public void resetExceptionCarriesItsCode() {
        StreamResetException e = new StreamResetException(ErrorCode.CANCEL);
        assertSame(ErrorCode.CANCEL, e.errorCode);
        assertEquals("stream was reset: CANCEL", e.getMessage());
        assertThrows(NullPointerException.class, () -> new StreamResetException(null));
    }

    @Test
    public void noOpListenerOnlyChecksItsCounter() {
        WindowListener listener = WindowListener.NoOpWindowListener.INSTANCE;
        WindowCounter counter = new WindowCounter(5);
        listener.onWindowUpdate(5, counter, 100);
        listener.onWindowEmpty(counter);
        // Equality is judged through toString, so the check holds only as far as toString shows
        // the counter's state.
        assertEquals(new WindowCounter(5).toString(), counter.toString());
        assertThrows(NullPointerException.class, () -> listener.onWindowUpdate(5, null, 1));
        assertThrows(NullPointerException.class, () -> listener.onWindowEmpty(null));
    }
}
