/*
 * Callback contract for flow-window changes on streams, with a shared implementation that does
 * nothing.
 */
package stream;

import kotlin.jvm.internal.Intrinsics;

public interface WindowListener {
    void onWindowUpdate(int streamId, flow.window.WindowCounter windowCounter, long byteCount);

    void onWindowEmpty(flow.window.WindowCounter windowCounter);

    /**
        * A callback that does nothing, for when no action is required.
        */
    final class NoOpWindowListener implements WindowListener {
        /**
         * The single shared instance; the private constructor stops other code from creating more.
         */
        public static final NoOpWindowListener INSTANCE = new NoOpWindowListener();

        private NoOpWindowListener() { }

        @Override
           public void onWindowUpdate(int streamId, flow.window.WindowCounter windowCounter, long byteCount) {
            // Only rejects a null windowCounter; the stream id and byte count are ignored.
            Intrinsics.checkNotNullParameter(windowCounter, "windowCounter");
        }

        @Override
        public void onWindowEmpty(flow.window.WindowCounter windowCounter) {
            // Makes the same null check as onWindowUpdate and has no other effect.
            Intrinsics.checkNotNullParameter(windowCounter, "windowCounter");
        }
    }
}
