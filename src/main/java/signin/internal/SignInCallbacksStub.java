/*
 * Receives incoming binder transactions for the sign-in callbacks interface and decodes their
 * parcel arguments. Subclasses supply onCheckResult, the only method any transaction reaches.
 * Transactions 3, 4, 6, 7 and 9 are read and answered with an empty reply, with no further action.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.internal.base.BaseStub;
import com.google.android.gms.internal.base.Codecs;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // The descriptor passed to BaseStub must equal the interface token the calling side
        // writes, so it cannot be changed on one side alone.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // BaseStub
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Each branch reads its arguments in the order the caller wrote them, then calls Codecs.enforceNoDataAvail.
        // Only code 8 forwards its value, to onCheckResult; the other branches read their
        // arguments and do nothing more.
        if (code == 3) {
            // Arguments must be read in this order; reading them in any other order would misalign
            // every later value in the parcel.
            ConnectionResult resultStatus = Codecs.createParcelable(parcel, ConnectionResult.CREATOR);
            AuthIntentResult authIntentResult = Codecs.createParcelable(parcel, AuthIntentResult.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
        } else if (code == 4) {
            Status status = Codecs.createParcelable(parcel, Status.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
        } else if (code == 6) {
            Status status = Codecs.createParcelable(parcel, Status.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
        } else if (code == 7) {
            Status status = Codecs.createParcelable(parcel, Status.CREATOR);
            GoogleSignInAccount googleSignInAccount = Codecs.createParcelable(parcel, GoogleSignInAccount.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
        } else if (code == 8) {
            CheckResult checkResult = Codecs.createParcelable(parcel, CheckResult.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
            onCheckResult(checkResult);
        } else if (code != 9) {
            // Codes not handled here, such as 5, return false and write no reply.
            return false;
        } else {
            AccountScopes accountScopes = Codecs.createParcelable(parcel, AccountScopes.CREATOR);
            Codecs.enforceNoDataAvail(parcel);
        }
        // Every handled code writes an empty exception header, so the caller's reply reads as a
        // success.
        reply.writeNoException();
        return true;
    }
}
