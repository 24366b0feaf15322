/*
 * Checks WindowCounter's running totals. update adds to a total and to an acknowledged count, and
 * the unacknowledged count is their difference. Negative inputs, or acknowledging more than is
 * outstanding, throw IllegalStateException.
 */
package flow.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class WindowCounterTest {
    @Test
    public void updateAddsBytesAndRejectsBadCounts() {
        WindowCounter counter = new WindowCounter(3);
        counter.update(100, 40);
        counter.update(20, 30);
        // 100 + 20 = 120 in total and 40 + 30 = 70 acknowledged leave 50 unacknowledged.
        assertEquals(50, counter.getUnacknowledged());
        assertThrows(IllegalStateException.class, () -> counter.update(-1, 0));
        assertThrows(IllegalStateException.class, () -> counter.update(0, -1));
        // The rejected calls left the counts unchanged.
        assertEquals("WindowCounter(streamId=3, total=120, acknowledged=70, unacknowledged=50)", counter.toString());
        // Acknowledging 51 when only 50 are outstanding is rejected.
        assertThrows(IllegalStateException.class, () -> counter.update(0, 51));
    }

    @Test
    public void updateDefaultZeroesMaskedArguments() {
        WindowCounter counter = new WindowCounter(1);
        // Mask 2 zeroes the second argument, giving total 10 and acknowledged 0; mask 1 below
        // zeroes the first, giving acknowledged 4 and leaving 6 outstanding.
        WindowCounter.update$default(counter, 10, 99, 2, null);
        WindowCounter.update$default(counter, 99, 4, 1, null);
        assertEquals("WindowCounter(streamId=1, total=10, acknowledged=4, unacknowledged=6)", counter.toString());
    }
}
