/*
 * Handler subclass that only passes the given Looper to Handler, so its messages are handled on
 * that looper's thread.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
