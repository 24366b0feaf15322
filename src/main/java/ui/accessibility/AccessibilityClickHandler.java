/*
 * Single-method callback taking an action code and a Bundle of arguments, so it can be given as a
 * lambda.
 */
package ui.accessibility;

import android.os.Bundle;

/**
 * Performs an accessibility action for a clicked AccessibleClickableSpan.
 */
public interface AccessibilityClickHandler {
    void performAction(int actionCode, Bundle arguments);
}
