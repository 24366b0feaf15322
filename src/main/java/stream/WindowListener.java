package stream;

import S1.l_2;

public interface WindowListener {
    /**
     * Reports a window change for one stream, with its counter and byte count.
     */
    void onWindowUpdate(int streamId, t2.a_2 windowCounter, long byteCount);

    void onWindowEmpty(t2.a_2 windowCounter);

    /**
        * A callback that does nothing, for when no action is required.
        */
    final class NoOpWindowListener implements WindowListener {
        /**
         * One shared instance. The private constructor stops any others from being made.
         */
        public static final NoOpWindowListener INSTANCE = new NoOpWindowListener();

        private NoOpWindowListener() { }

        /**
         * Checks its argument and does nothing else.
         */
        @Override
           public void onWindowUpdate(int streamId, t2.a_2 windowCounter, long byteCount) {
            l_2.e(windowCounter, "windowCounter");
        }

        @Override
        public void onWindowEmpty(t2.a_2 windowCounter) {
            l_2.e(windowCounter, "windowCounter");
        }
    }
}
