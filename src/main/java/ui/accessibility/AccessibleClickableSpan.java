/*
 * Turns a tap on a text span into an accessibility action: each click builds a Bundle holding the
 * span id and hands it to the handler with the stored action code.
 */
package ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {

    private final int spanId;
    private final AccessibilityClickHandler listener;
    private final int actionCode;

    public AccessibleClickableSpan(int spanId, AccessibilityClickHandler listener, int actionCode) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        // The id is stored under this fixed key, so the receiving handler must read it back with
        // exactly the same string.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        listener.performAction(actionCode, arguments);
    }
}
