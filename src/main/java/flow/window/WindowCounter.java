/*
 * Keeps a running total of bytes received and bytes acknowledged for one stream; getUnacknowledged
 * returns the difference. update and getUnacknowledged are synchronized on the instance, so
 * concurrent updates add up consistently.
 */
package flow.window;

public final class WindowCounter {
    
    private final int streamId;
    
    private long total;
    
    private long acknowledged;
    
    public WindowCounter(int streamId) {
        super();
        this.streamId = streamId;
    }
    
    // Calls update, passing zero for each argument whose bit is set in mask.
    public static void update$default(WindowCounter counter, long received, long acknowledged, int mask, Object marker) {
        counter.update((mask & 1) != 0 ? 0L : received, (mask & 2) != 0 ? 0L : acknowledged);
    }
    
    /**
     * Unacknowledged number of bytes, can change due to {@link #update(long,long)}
     */
    public synchronized final long getUnacknowledged() {
        return this.total - this.acknowledged;
    }
    
    public synchronized final void update(long received, long acknowledged) {
        if (received < 0) {
            throw new IllegalStateException("Check failed.");
        }
        if (acknowledged < 0) {
            throw new IllegalStateException("Check failed.");
        }
        // Both sums change before the final check, so a call that fails that check leaves them
        // changed. For example, with total 10 and acknowledged 8, update(0, 5) throws with
        // acknowledged already at 13.
        total += received;
        this.acknowledged += acknowledged;
        if (this.acknowledged > total) {
            throw new IllegalStateException("Check failed.");
        }
    }
    
    @Override
    public String toString() {
        return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + this.getUnacknowledged() + ')';
    }
    
}
