/*
 * Binder interface with a single callback that receives a CheckResult.
 */
package signin.internal;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {

    void onCheckResult(CheckResult result);
}
