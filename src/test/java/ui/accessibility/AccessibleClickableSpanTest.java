/*
 * Checks that clicking an AccessibleClickableSpan passes the callback the action given last to the
 * constructor (16) and a Bundle holding only the span id (7) under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID; onClick gets a null view, so the span must not need one.
 */
package ui.accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibleClickableSpanTest {
    @Test
    public void clickPerformsTheActionWithTheSpanId() {
        Bundle[] received = new Bundle[1];
        int[] action = new int[1];
        new AccessibleClickableSpan(7, (code, arguments) -> {
            action[0] = code;
            received[0] = arguments;
        }, 16).onClick(null);
        assertEquals(16, action[0]);
        assertEquals(7, received[0].getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
        assertEquals(1, received[0].size());
    }
}
